package com.qq.e.ads.banner;

/** Stand-in for the GDT ads SDK (outside code, not in the tree): the banner listener. */
public abstract class AbstractBannerADListener {
	public abstract void onNoAD(int errorCode);

	public abstract void onADReceiv();

	public abstract void onADClicked();
}
