/*
 * Wraps the Facebook interstitial as an AdViewAdapter. initAdapter must run before handle, since
 * it creates the InterstitialAd that handle gives a listener and loads. A loaded ad is shown at
 * once if the inherited isShow flag is already set, or later through showInstl. isRecieved makes
 * sure it is shown only once. Dismissal reports closing and destroys the ad, and clean destroys it
 * too.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class FacebookAdapter extends AdViewAdapter {

	private Activity activity;
	private InterstitialAd interstitialAd;
	private String key;
	/**
	 * True from load until show; cleared before showing, so a second showInstl call does not show
	 * the same ad again.
	 */
	private boolean isRecieved = false;

	private static int networkType() {
		return 91;
	}

	@Override
	public void handle() {
		AdViewUtil.logInfo("Into Facebook");
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				onAdFailed(activity, key, ration);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				AdViewUtil.logInfo("onADReceive()");
				isRecieved = true;
				onAdRecieved(activity, key, ration);
				// Both flags are cleared before show, so the ad is not shown a second time from
				// showInstl.
				if (isShow) {
					isRecieved = false;
					isShow = false;
					show();
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				AdViewUtil.logInfo("onADClicked");
				onAdClick(activity, key, ration);
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				AdViewUtil.logInfo("onADClosed");
				onAdClosed(activity, key, ration);
				if (interstitialAd != null)
					interstitialAd.destroy();
			}
		});

		interstitialAd.loadAd();
	}

	@Override
	public void clean() {
		if (interstitialAd != null)
			interstitialAd.destroy();
		super.clean();
	}

	@Override
	public void showInstl(Context context) {
		try {
			if (isRecieved) {
				isRecieved = false;
				show();
			}
			// The base showInstl runs whether or not an ad was shown here.
			super.showInstl(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show() {
		try {
			interstitialAd.show();
			// Displayed is reported right after show returns, because onInterstitialDisplayed is
			// empty.
			super.onAdDisplyed(activity, key, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void load(AdapterRegistry na) {
		try {
			Class.forName("com.facebook.ads.Ad");
			// Registered as the network number plus "_instl", so 91 gives "91_instl".
			na.register(networkType() + "_instl", FacebookAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adVM, Ration r) {
		super.initAdapter(context, adVM, r);
		key = r.suffixKey;
		// The context comes from the manager's lookup by key, not from the passed context. A
		// context that is not an Activity throws ClassCastException here.
		activity = (Activity) AdViewManager.getAdRationContext(key);

		interstitialAd = new InterstitialAd(activity, r.key);
	}

}
