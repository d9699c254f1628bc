package com.oupeng.ad.sdk.interfaces;

/** Stand-in for the Oupeng ads SDK (outside code, not in the tree): the splash listener. */
public interface IAdSplashListener {
	void onSplashFailed(String errorCode);

	void onSplashClicked();

	void onSplashShown();

	void onSplashDismissed();
}
