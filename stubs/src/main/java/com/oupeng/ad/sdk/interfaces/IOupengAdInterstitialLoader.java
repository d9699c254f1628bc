package com.oupeng.ad.sdk.interfaces;

import android.app.Activity;

import com.oupeng.ad.sdk.utils.InterstitialSizeEnum;

/** Stand-in for the Oupeng ads SDK (outside code, not in the tree): loads and shows an interstitial. */
public interface IOupengAdInterstitialLoader {
	void loadInterstitial(Activity activity, IAdInterstitialListener listener, String adId, InterstitialSizeEnum size);

	void setCancelable(boolean cancelable);

	boolean isReady();

	void show();
}
