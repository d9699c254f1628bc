package com.millennialmedia;

import android.app.Activity;

/** Stand-in for the Millennial Media SDK (outside code, not in the tree): its start. */
public class MMSDK {
	public static void initialize(Activity activity) {
	}
}
