package com.oupeng.ad.sdk.interfaces;

import android.view.ViewGroup;

/** Stand-in for the Oupeng ads SDK (outside code, not in the tree): loads a banner into a container. */
public interface IOupengAdBannerLoader {
	void loadBanner(ViewGroup container, String adId, IAdBannerListener listener);

	void setCancelable(boolean cancelable);

	void destroy();
}
