package com.oupeng.ad.sdk.interfaces;

/** Stand-in for the Oupeng ads SDK (outside code, not in the tree): the interstitial listener. */
public interface IAdInterstitialListener {
	void onInterstitialLoaded();

	void onInterstitialFailed(String errorCode);

	void onInterstitialClicked();

	void onInterstitialShown();

	void onInterstitialDismissed();
}
