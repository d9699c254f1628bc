package com.oupeng.ad.sdk.interfaces;

import android.view.ViewGroup;

/** Stand-in for the Oupeng ads SDK (outside code, not in the tree): loads a splash into a container. */
public interface IOupengAdSplashLoader {
	void loadSplash(ViewGroup container, Object skipView, String adId, IAdSplashListener listener);

	void destroy();
}
