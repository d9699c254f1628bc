/*
 * Plugs the InMobi interstitial SDK into the adapter registry as a video ad source, registered
 * only when the SDK class can be loaded. initAdapter must run first: it sets the activity and key
 * and initializes the SDK with ration.key. handle then builds the interstitial from ration.key2
 * and loads it. SDK callbacks are passed to the base class's received, failed, start-play,
 * end-play and closed notifications, and a successful load shows the ad if isShow is set.
 */
package com.galribex.video.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.Map;

public class InMobiVideoAdapter extends AdViewAdapter implements
		InMobiInterstitial.InterstitialAdListener2 {
	private InMobiInterstitial mInterstitialAd;
	/**
	 * The registry key is this number plus "_video", giving "82_video".
	 */
	private static int networkType() {
		return 82;
	}

	private String key;

	private Activity activity;

	public static void load(AdapterRegistry registry) {
		try {
			// If the SDK is absent, forName throws and the empty catch leaves the adapter
			// unregistered.
			Class<?> inmobiAd = Class.forName("com.inmobi.sdk.InMobiSdk");
			if (null != inmobiAd) {
				registry.register(networkType() + "_video",
						InMobiVideoAdapter.class);
			}
		} catch (ClassNotFoundException e) {

		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	 * has one, and the delayed task runs there.
	 */
	@Override
	public void handle() {
		// Create and load the interstitial after a one-second delay
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Long.valueOf throws NumberFormatException unless key2 is a decimal number.
				mInterstitialAd = new InMobiInterstitial(
						activity, Long.valueOf(ration.key2), InMobiVideoAdapter.this);
				mInterstitialAd.load();
			}
		}, 1000);

	}
	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		// Throws ClassCastException if the manager's context for this key is not an Activity.
		activity= (Activity) adViewManager.getAdRationContext(key);
		InMobiSdk.init(activity, ration.key);
	}
	@Override
	public void showInstl(Context cx) {
		// The ad is shown here only if it is already loaded (it is made 1 s after handle).
		// Otherwise onAdLoadSucceeded shows it when isShow is set.
		if (mInterstitialAd != null && mInterstitialAd.isReady())
			show();
		super.showInstl(cx);
	}
	
	/**
	 * Requires handle's delayed task to have run already, otherwise mInterstitialAd is null.
	 */
	public void show(){
		AdViewUtil.logInfo("is ready "+mInterstitialAd.isReady());
		mInterstitialAd.show();
	}

	public void onAdRewardActionCompleted(InMobiInterstitial mInterstitial,
			Map<Object, Object> info) {
		AdViewUtil.logInfo("onAdRewardActionCompleted");
		// A completed reward action is reported as the end of play, with the flag true.
		super.onAdEndPlay(activity, key, ration, true);
	}

	@Override
	public void onAdDisplayFailed(InMobiInterstitial mInterstitial) {
	}

	@Override
	public void onAdDisplayed(InMobiInterstitial mInterstitial) {
		AdViewUtil.logInfo("onAdDisplayed");
		super.onAdStartPlay(activity, key, ration);
	}

	@Override
	public void onAdDismissed(InMobiInterstitial mInterstitial) {
		super.onAdClosed(activity, key, ration);
	}

	@Override
	public void onAdInteraction(InMobiInterstitial mInterstitial,
			Map<Object, Object> info) {
		AdViewUtil.logInfo("onAdClick");
	}

	@Override
	public void onAdLoadSucceeded(InMobiInterstitial mInterstitial) {
		AdViewUtil.logInfo("onAdLoadSucceeded"+mInterstitial.isReady());
		onAdRecieved(activity, key, ration);
		if(isShow){
			// isShow is cleared before showing, so a later load success does not show the ad
			// again.
			isShow=false;
			show();
		}
	}

	@Override
	public void onAdLoadFailed(InMobiInterstitial mInterstitial,
			InMobiAdRequestStatus InMobistatus) {
		AdViewUtil.logInfo("InMobi failure, ErrorCode="
				+ InMobistatus.getMessage());
		super.onAdFailed(activity, key, ration);
	}

	@Override
	public void onAdWillDisplay(InMobiInterstitial mInterstitial) {
		
		
	}

	@Override
	public void onAdReceived(InMobiInterstitial mInterstitial) {
	}

	@Override
	public void onUserLeftApplication(InMobiInterstitial mInterstitial) {
	}

	public void clean() {
		
	}
}
