package com.ixrilix.android.ads.api;

/** Stand-in for the IxriLix ads SDK (outside code, not in the tree): the interstitial's listener. */
public interface AdInterstitialListener {
	void onReceivedItstAd();

	void onFailedToReceiveItstAd();

	void onDisplayItst();

	void onCloseItst();

	void onClickItst();
}
