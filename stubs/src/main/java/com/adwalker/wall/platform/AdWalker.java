package com.adwalker.wall.platform;

import android.app.Activity;

/** Stand-in for the AdWalker SDK (outside code, not in the tree): its start with the app's key. */
public class AdWalker {
	private static final AdWalker instance = new AdWalker();
	private String appKey;

	public static AdWalker instance() {
		return instance;
	}

	public void init(Activity activity, String appKey, String channel) {
		this.appKey = appKey;
	}

	/** Whether init was given an app key; the pop frame fails without it. */
	public boolean isInitialized() {
		return appKey != null && appKey.trim().length() > 0;
	}

	public void release() {
		appKey = null;
	}
}
