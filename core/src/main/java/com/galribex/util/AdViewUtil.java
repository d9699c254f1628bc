package com.galribex.util;

import android.util.Log;

/**
 * The core's logger.
 */
public class AdViewUtil {
	private static final String TAG = "AdView";

	public static void logInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void logDebug(String msg) {
		Log.d(TAG, msg);
	}
}
