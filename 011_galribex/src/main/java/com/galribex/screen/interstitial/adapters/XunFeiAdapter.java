/*
 * Interstitial adapter for the iFlytek SDK, registered as "93_instl". handle creates and loads the
 * ad, and the ad is shown only once it has arrived and a show has been requested. If the inherited
 * isShow flag is already set when onAdReceive runs, the ad is shown at once. Otherwise isRecieved
 * keeps it pending until showInstl consumes it. Each path clears its flags, so one loaded ad is
 * shown once.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYAdListener;
import com.iflytek.voiceads.IFLYAdSize;
import com.iflytek.voiceads.IFLYInterstitialAd;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class XunFeiAdapter extends AdViewAdapter {

	private IFLYInterstitialAd interstitialAd;
	private Activity activity;
	private String key;
	/**
	 * True between onAdReceive and the show that consumes it.
	 */
	private boolean isRecieved = false;
	
	public static void load(AdapterRegistry registry) {
		try {
			Class adapter = Class.forName("com.iflytek.voiceads.IFLYAdListener");
			if (adapter != null) {
				registry.register(networkType() + "_instl", XunFeiAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	private static int networkType() {
		return 93;
	}

	@Override
	public void initAdapter(Context context, AdViewManager manager, Ration ration) {
		super.initAdapter(context, manager, ration);
		key = ration.suffixKey;
		// Requires the context registered for this key to be an Activity.
		activity = (Activity)AdViewManager.getAdRationContext(key);
	}

	@Override
	public void handle() {
		interstitialAd = IFLYInterstitialAd.createInterstitialAd(activity, ration.key2);
		interstitialAd.setParameter("appid", ration.key);
		interstitialAd.setAdSize(IFLYAdSize.INTERSTITIAL);
		interstitialAd.loadAd(mAdListener);
	}
	
	@Override
	public void showInstl(Context context) {
		try{
			if(isRecieved){
				isRecieved = false;
				show();
			}
			// The base showInstl runs whether or not an ad was ready.
			super.showInstl(context);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void show(){
		try{
			interstitialAd.showAd();
			// Displayed is reported as soon as showAd returns, not from onAdExposure.
			super.onAdDisplyed(activity, key, ration);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

	IFLYAdListener mAdListener = new IFLYAdListener() {

		@Override
		public void onAdReceive() {
			try {
				AdViewUtil.logInfo("onADReceive()");
				isRecieved = true;
				// The super qualifier calls the base adapter's onAdRecieved directly from inside
				// the listener.
				XunFeiAdapter.super.onAdRecieved(activity, key, ration);
				// A show requested before the ad arrived is served here. Both flags are cleared so
				// showInstl does not show the ad a second time.
				if (isShow) {
					isRecieved = false;
					isShow = false;
					show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAdFailed(AdError error) {
			try {
				AdViewUtil.logInfo(" XunFei failure, ErrorCode=" + error);
				XunFeiAdapter.this.onAdFailed(activity, key, ration);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAdClose() {
			AdViewUtil.logInfo("onADClosed");
			try {
				onAdClosed(activity, key, ration);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onAdExposure() {
			AdViewUtil.logInfo("onAdExposure");
		}

		@Override
		public void onAdClick() {	
			try {
				AdViewUtil.logInfo("onADClicked");
				XunFeiAdapter.this.onAdClick(activity, key, ration);
				// The ad is destroyed right after the click is reported.
				interstitialAd.destroyAd();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel() {
			AdViewUtil.logInfo("onCancel");
		}

		@Override
		public void onConfirm() {
			AdViewUtil.logInfo("onConfirm");
		}
	};
	
}
