/*
 * Sends log messages at five levels under one shared tag, but only when the enabled flag is set.
 */
package com.talrelor.ad.util;

import android.util.Log;

public final class DebugLog {
	/**
	 * Starts false, so every method here writes nothing until the flag is switched on.
	 */
	private static boolean enabled = false;

	public static void info(String msg) {
		if (enabled) {
			Log.i("adsdk ad: ", msg);
		}
	}

	public static void debug(String msg) {
		if (enabled) {
			Log.d("adsdk ad: ", msg);
		}
	}

	public static void verbose(String msg) {
		if (enabled) {
			Log.v("adsdk ad: ", msg);
		}
	}

	public static void warn(String msg) {
		if (enabled) {
			Log.w("adsdk ad: ", msg);
		}
	}

	public static void error(String msg) {
		if (enabled) {
			Log.e("adsdk ad: ", msg);
		}
	}
}
