package com.baidu.mobads;

import android.content.Context;

/** Stand-in for the Baidu mobile ads SDK (outside code, not in the tree): the app's id. */
public class AdView {
	static String appSid;

	public static void setAppSid(Context context, String appSid) {
		AdView.appSid = appSid;
	}
}
