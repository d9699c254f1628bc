package com.ixrilix.android.ads.api;

/** Stand-in for the IxriLix ads SDK (outside code, not in the tree): the full-screen ad's listener. */
public interface AdFsListener {
	void onStartFullScreenLandPage();

	void onReceiveFullScreenAd();

	void onFinishFullScreenAd();

	void onFailedToReceiveFullScreenAd();

	void onEndFullScreenLandpage();

	void onDisplayFullScreenAd();

	void onClickFullScreenAd();
}
