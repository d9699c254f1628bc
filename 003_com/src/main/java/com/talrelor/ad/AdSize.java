package com.talrelor.ad;

/**
 * 广告尺寸
 */
public class AdSize {
	/**
	 * 320p*50p 普通的手机Banner规格广告，主流手机广告规格
	 */
	public static final int AD_SIZE_320x50 = 1;
	/**
	 * 468p*60p 平板电脑Banner规格广告，较AD_SIZE_320x50 尺寸更大，更适合平板电脑尺寸
	 */
	public static final int AD_SIZE_468x60 = 2;
	/**
	 * 728p*90p 平板电脑Banner规格广告，较AD_SIZE_468x60 尺寸最大，更适合平板电脑尺寸
	 */
	public static final int AD_SIZE_728x90 = 3;
	/**
	 * 智能尺寸
	 */
	public static final int AD_SMART_BANNER = 4;
}
