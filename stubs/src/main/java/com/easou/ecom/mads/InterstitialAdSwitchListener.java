package com.easou.ecom.mads;

/** Stand-in for the Easou ads SDK (outside code, not in the tree): the interstitial listener. */
public interface InterstitialAdSwitchListener {
	void onClick();

	void onAdDismiss();

	void onReceiveAd();

	void onShowAd();

	void onFailedToReceiveAd();
}
