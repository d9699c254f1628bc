package net.youmi.android;

import android.content.Context;

/** Stand-in for the YouMi ads SDK (outside code, not in the tree): its start with the app's id. */
public class AdManager {
	private static final AdManager instance = new AdManager();
	private String appId;

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void init(String appId, String appSecret, boolean isEnableYoumiLog) {
		this.appId = appId;
	}

	/** Whether init was given an app id; the stand-in's ads fail without it. */
	public boolean isInitialized() {
		return appId != null && appId.trim().length() > 0;
	}
}
