package com.galribex.example;

import android.widget.LinearLayout;

import com.jd.jdadsdk.AdListener;
import com.jd.jdadsdk.JDBannerAdView;
import com.jd.jdadsdk.NativeAd;
import com.jd.jdadsdk.NativeAdListener;
import com.jd.jdadsdk.NativeAdRef;

import java.util.List;

/** The JD SDK used directly by the app: a banner and a list of native ads. */
class JdExample {
	static void show(final ExampleActivity activity, LinearLayout root) {
		JDBannerAdView banner = new JDBannerAdView(activity, "jd_banner", "320x48");
		banner.setAdListener(new AdListener() {
			public void onLoadingFinish() {
				activity.print("JD banner: page loaded");
			}

			public void reqFailed(int code, String msg) {
				activity.print("JD banner: failed " + code + " " + msg);
			}

			public void reqSuccess() {
				activity.print("JD banner: received");
			}

			public void showSuccess() {
				activity.print("JD banner: shown");
			}

			public void onClickAd() {
				activity.print("JD banner: clicked");
			}
		});
		banner.loadAds();
		root.addView(banner.getView());

		new NativeAd(activity, "jd_native", new NativeAdListener() {
			public void onLoadAd(List adList) {
				for (Object ad : adList) {
					activity.print("JD native: " + ((NativeAdRef) ad).getTitle() + " - " + ((NativeAdRef) ad).getDesc());
				}
			}

			public void onLoadFailed(int errorCode) {
				activity.print("JD native: failed " + errorCode);
			}
		}).loadAd(3, 120);
	}
}
