package com.galribex.example;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvezo.sdk.AdSize;
import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.AdViewListener;
import com.fenvezo.sdk.core.NativeAdManager;

import org.json.JSONArray;
import org.json.JSONObject;

/** The Fenvezo SDK used directly by the app: a banner, an interstitial, a splash and native ads. */
class FenvezoExample {
	static void show(final ExampleActivity activity, LinearLayout root) {
		AdView.preLoad(activity, "fenvezo_app");

		AdView banner = new AdView(activity, AdSize.Banner, "fenvezo_banner");
		banner.setListener(listener(activity, "banner", null));
		root.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * activity.getResources().getDisplayMetrics().density)));

		AdView interstitial = new AdView(activity, AdSize.Interstitial, "fenvezo_instl");
		interstitial.setListener(listener(activity, "interstitial", interstitial));

		FrameLayout splash = new FrameLayout(activity);
		root.addView(splash);
		AdView splashAd = new AdView(activity, AdSize.Initial, "fenvezo_splash", true);
		splashAd.setListener(listener(activity, "splash", null));
		splash.addView(splashAd);

		AdView nativeAds = new AdView(activity, AdSize.Native, "fenvezo_native");
		nativeAds.setListener(listener(activity, "native", null));
		new NativeAdManager(nativeAds, "feed");
	}

	/** Prints what the app hears of the ad; an interstitial is shown the first time it is ready. */
	private static AdViewListener listener(final ExampleActivity activity, final String name, final AdView interstitial) {
		return new AdViewListener() {
			private boolean shown;

			public void onAdReady() {
				activity.print("Fenvezo " + name + ": ready");
				if (interstitial != null && !shown) {
					shown = interstitial.showInterstialAd();
				}
			}

			public void onAdShow() {
				activity.print("Fenvezo " + name + ": shown");
			}

			public void onAdClick() {
				activity.print("Fenvezo " + name + ": clicked");
			}

			public void onAdFailed(String reason) {
				activity.print("Fenvezo " + name + ": failed " + reason);
			}

			public void onDismiss() {
				activity.print("Fenvezo " + name + ": closed");
			}

			public void onEvent(String event) {
				try {
					JSONArray ads = new JSONObject(event).getJSONArray("nativeAds");
					for (int i = 0; i < ads.length(); i++) {
						activity.print("Fenvezo native: " + ads.getJSONObject(i).getString("title"));
					}
				} catch (Exception e) {
					activity.print("Fenvezo " + name + ": " + event);
				}
			}
		};
	}
}
