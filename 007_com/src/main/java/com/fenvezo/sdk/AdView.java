package com.fenvezo.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.fenvezo.sdk.core.AdRotator;
import com.fenvezo.sdk.core.InterstitialAdView;
import com.fenvezo.sdk.core.SplashAdView;
import com.fenvezo.sdk.utils.AdConfig;

/**
 * An ad of the app: a banner (AdSize.Banner) rotating in this view, an interstitial
 * (AdSize.Interstitial) shown over the window by showInterstialAd(), a splash (AdSize.Initial), or,
 * with AdSize.Native, the view a NativeAdManager reports through.
 */
public class AdView extends RelativeLayout {
	/** The app's id, as preLoad gave it. */
	static String appId = "";

	public AdViewListener listener;
	/** This view's own copy of its form, with its slot and the size of its requests. */
	public AdSize adSize;
	public final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdView interstitialAdView;

	public AdView(Context context, AdSize adSize, String slotId) {
		this(context, adSize, slotId, false);
	}

	/**
	 * @param fullScreen for a splash: shown full-screen in this view once its image has loaded,
	 *            rather than over the window after the app's header has slid in
	 */
	public AdView(Context context, AdSize adSize, String slotId, boolean fullScreen) {
		super(context);
		this.adSize = adSize.copy(slotId);
		if (adSize == AdSize.Banner) {
			// The rotator requests at once; its first switch waits for the answer.
			handler.postDelayed(new AdRotator(this).switchTask, AdConfig.retryDelay);
		} else if (adSize == AdSize.Interstitial) {
			interstitialAdView = new InterstitialAdView(context, this);
		} else if (adSize == AdSize.Initial) {
			new SplashAdView((Activity) context, this, fullScreen);
		}
	}

	/** Sets the app's id for every later request. */
	public static void preLoad(Context context, String appId) {
		AdView.appId = appId;
	}

	public static String getAppId() {
		return appId;
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	/** Shows the interstitial if its image has loaded (and loads one otherwise); true if shown. */
	public boolean showInterstialAd() {
		return interstitialAdView != null && interstitialAdView.show();
	}
}
