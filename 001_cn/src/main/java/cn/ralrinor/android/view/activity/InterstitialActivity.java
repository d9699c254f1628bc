/*
 * Subclass that handles intent action "I". It checks the AdInfo from the "AD" extra, reads the
 * size, border and close-resource extras, and shows a popup through its own FullScreenAdContainer
 * with popupAdListener. Because super.onCreate runs first, the base class fires its show callback
 * and skips its "G" branch. InterstitialAd.isShowing stays true while the "I" popup is up. Any
 * exception during setup finishes the activity in "I" mode.
 */
package cn.ralrinor.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.InterstitialAd;
import cn.ralrinor.android.InterstitialSize;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.BannerAdInfo;
import cn.ralrinor.android.model.ImageAdItem;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.util.NetworkUtil;
import cn.ralrinor.android.container.FullScreenAdContainer;

public class InterstitialActivity extends BaseAdActivity {
	/**
	 * These share names with the base class's private fields, but are separate fields; both read
	 * the same intent action.
	 */
	private Context context = null;
	private FullScreenAdContainer container ;
	private Intent intent = null ;
	private String mode = null  ;
	public static AdListener popupAdListener = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    try{
	        context = this;
	        intent = getIntent();
	        mode = intent.getAction();
	         container = new FullScreenAdContainer(context);
	         if (mode.equals("I")) {
	        	InterstitialAd.isShowing = true ;
	        	Logger.debug("InterstitalAdActivity", "INTERSTITIAL_AD_MODE_OK......");
	        	AdInfo ad = (AdInfo)intent.getSerializableExtra("AD") ;
	        	if (ad == null) {
	        		finish() ;
	        		return;
	        	}
	        	Logger.debug("InterstitalAdActivity", "INTERSTITIAL_AD_MODE_OK......" + ad.toString());
				// Only image and banner ads are checked for readiness and validity; other AdInfo
				// types pass straight through.
				if (ad instanceof ImageAdItem) {
					ImageAdItem imageAdInfo = (ImageAdItem)ad;
					if (imageAdInfo == null ||
						!imageAdInfo.isReady(InterstitialActivity.this) ||
						!imageAdInfo.isValid(context)) {
						finish();
						return;
					}
				}
				if (ad instanceof BannerAdInfo) {
					BannerAdInfo bannerAdInfo = (BannerAdInfo)ad;
					if (bannerAdInfo == null ||
						!bannerAdInfo.isReady(InterstitialActivity.this) ||
						!bannerAdInfo.isValid(context)) {
						finish();
						return;
					}
				}
	        	//默认值设置
	        	int width = 300 ;
	    		int height = 250 ;
	    		String size = "SIZE_300X250" ;
	    		String borderType = "none";
	    		int borderResId = 0 ;
	    		int closeResId = 0;
	    		
	        	width = intent.getExtras().getInt("width") ;
	    		height = intent.getExtras().getInt("height") ;

	    		size = intent.getExtras().getString("size") ;
	    		borderResId = intent.getExtras().getInt("borderResId");
	    		closeResId = intent.getExtras().getInt("closeResId");
	    		borderType = intent.getExtras().getString("borderType");

	        	Logger.debug("InterstitalAdActivity", "INTERSTITIAL_AD_MODE_OK......" + borderResId + "---"
	        		+ closeResId);
	    		Logger.debug("InterstitalAdActivity", "INTERSTITIAL_AD_MODE_OK......" + width + height);
	    		
	    		// For full-screen size, width and height are swapped to match the screen
	    		// orientation. On a 1920x1080 landscape screen a requested 300x500 becomes
	    		// 500x300; on a portrait screen 500x300 becomes 300x500.
	    		if (size.equals(InterstitialSize.FULL_SCREEN.name())) {
	    			Logger.debug("INTERSTITIAL_AD_MODE_OK", "" + NetworkUtil.getScreenWidth(context) + NetworkUtil.getScreenHeight(context) + "----" + width + height);
	    			if (NetworkUtil.getScreenWidth(context) > NetworkUtil.getScreenHeight(context) && width < height) {
		        		int temp = width;
		        		width = height;
		        		height = temp;
		        		Logger.debug("InterstitalAdActivity", "INTERSTITIAL_AD_MODE_OK1----" + width + height);
		        	}
	    			if (NetworkUtil.getScreenWidth(context) < NetworkUtil.getScreenHeight(context) && width > height) {
		        		int temp = width;
		        		width = height;
		        		height = temp;
		        		Logger.debug("InterstitalAdActivity", "INTERSTITIAL_AD_MODE_OK2----" + width + height);
		        	}
	    		}
	    		Logger.debug("InterstitalAdActivity", "INTERSTITIAL_AD_MODE_OK" + "INTERSTITIAL_AD_MODE_OK......" + width + height);
	    		// The listener here is this class's popupAdListener, not the base class's adListener.
	    		container.showPopupAd(ad, width, height, size, borderType, borderResId, closeResId, popupAdListener);
	        }
	    }catch (Exception e) {
	    	// Null-safe comparison: mode is null when the intent has no action, because
	    	// mode.equals above then throws before any assignment here.
	    	if ("I".equals(mode)) {
	    		finish();
	    	}
	    }
	}
	
	public void finish() {
		// super.finish also notifies the base lifecycle listener and, in "G" mode, resets
		// SplashAd.isShowing.
		super.finish();
		if (mode.equals("I")) {
			InterstitialAd.isShowing = false ;
		}
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes key-up events in "I" mode. Other modes defer to BaseAdActivity, which does the
		// same for "G".
		if (mode.equals("I")) {
			return true ;
		}
		return super.onKeyUp(keyCode, event);
	}
}
