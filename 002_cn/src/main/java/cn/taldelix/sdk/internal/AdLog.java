/*
 * Debug-gated logging to android Log: debug starts false, so every method does nothing until
 * setDebug(true) is called.
 */
package cn.taldelix.sdk.internal;

import android.text.TextUtils;
import android.util.Log;

public final class AdLog {
	private static boolean debug = false;

	/**
	 * 开启调试
	 *
	 * @param mode
	 */
	public static void setDebug(boolean mode) {
		debug = mode;
	}

	public static void warn(String s, String s1) {
		if (debug) {
			Log.w(s, s1);
		}
	}

	public static void error(String s, String s1) {
		if (debug) {
			Log.e(s, s1);
		}
	}

	public static void warnAll(String s, Object... objects) {
		if (debug) {
			Log.w(s, join(objects));
		}
	}

	public static void errorAll(String s, Object... objects) {
		if (debug) {
			Log.e(s, join(objects));
		}
	}

	/**
	 * Skips null values and values whose text is empty, and puts a space after each kept one, so
	 * ("a", null, 3) gives "a 3 ".
	 */
	private static String join(Object... objects) {
		StringBuffer buffer = new StringBuffer();
		if (objects != null) {
			for (Object object : objects) {
				if (object != null && !TextUtils.isEmpty(object.toString())) {
					buffer.append(object).append(" ");
				}
			}
		}
		return buffer.toString();
	}
}
