package com.galribex.example;

import android.widget.LinearLayout;

import cn.taldelix.sdk.AdRequest;
import cn.taldelix.sdk.AdSize;
import cn.taldelix.sdk.AdView;
import cn.taldelix.sdk.InterstitialAd;

/** The AdPro SDK used directly by the app: a banner and an interstitial shown once loaded. */
class AdProExample {
	static final String APP_ID = "adpro-app";
	static final String APP_KEY = "adpro-key";

	static void show(final ExampleActivity activity, LinearLayout root) {
		AdView banner = new AdView(activity, APP_KEY, APP_ID, "text-image");
		banner.setAdSize(AdSize.BANNER);
		banner.setAdListener(new AdView.AdListener() {
			public void onAdLoaded() {
				activity.print("AdPro banner: loaded");
			}

			public void onAdFailedToLoad(int errorCode, String message) {
				activity.print("AdPro banner: failed " + errorCode + " " + message);
			}
		});
		root.addView(banner);
		banner.loadAd(new AdRequest.Builder().setGender(AdRequest.GENDER_UNKNOWN).build());

		final InterstitialAd interstitial = new InterstitialAd(activity, APP_KEY, APP_ID, "text");
		interstitial.setAdListener(new InterstitialAd.AdListener() {
			public void onAdLoaded() {
				activity.print("AdPro interstitial: loaded");
				interstitial.show();
			}

			public void onAdFailedToLoad(int errorCode, String message) {
				activity.print("AdPro interstitial: failed " + errorCode + " " + message);
			}

			public void onWillPresentFullScreen() {
				activity.print("AdPro interstitial: shown in its activity");
			}

			public void onAdClosed() {
				activity.print("AdPro interstitial: closed");
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
