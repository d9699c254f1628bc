package com.easou.ecom.mads;

/** Stand-in for the Easou ads SDK (outside code, not in the tree): the banner listener. */
public interface AdSwitchListener {
	void onClick();

	void onFailedToReceiveAd();

	void onReceiveAd();

	void onShowAd();
}
