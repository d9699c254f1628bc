package com.ixrilix.android.share.util;

import android.util.Log;

/**
 * The share SDK's log.
 */
public class ShareLog {
	public static void error(String msg) {
		Log.e("IxrilixShare", msg);
	}
}
