package com.baidu.mobads;

/** Stand-in for the Baidu mobile ads SDK (outside code, not in the tree): the splash listener. */
public interface SplashAdListener {
	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdPresent();

	void onAdClick();
}
