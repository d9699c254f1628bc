package com.oupeng.ad.sdk.interfaces;

/** Stand-in for the Oupeng ads SDK (outside code, not in the tree): the banner listener. */
public interface IAdBannerListener {
	void onBannerLoaded();

	void onBannerFailed(String errorMsg);

	void onBannerClicked();

	void onBannerClosed();
}
