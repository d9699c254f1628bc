package com.talrelor.ad.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id of the device that stays the same for the app: made once at random and kept in the prefs.
 */
public final class OpenUdidManager {
	private static String openUdid;

	public static synchronized void init(Context context) {
		if (openUdid != null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		openUdid = prefs.getString("openudid", null);
		if (openUdid == null) {
			openUdid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("openudid", openUdid).commit();
		}
	}

	public static boolean isAvailable() {
		return openUdid != null;
	}

	public static String get() {
		return openUdid;
	}
}
