/*
 * Reads and writes simple values in one private shared-preferences file. The API key, saved
 * location and last request time all go through the same file. Every method is synchronized on the
 * class, and writes use commit, so they finish before the method returns.
 */
package com.talrelor.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
	public static synchronized String getApiKey(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, and every method in this class opens this same file
		// name.
		SharedPreferences prefs = context.getSharedPreferences(
				"com.o2omobi.ad.AppSettings", 0);

		// A missing key gives an empty string, not null.
		String temp = prefs.getString("apiKey", new String());

		return temp;
	}

	public static synchronized void setApiKey(Context context, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.o2omobi.ad.AppSettings", 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("apiKey", apiKey);
		editor.commit();
	}

	public static synchronized String getString(Context context,
			String preferenceKey, String defaultStr) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.o2omobi.ad.AppSettings", 0);

		return prefs.getString(preferenceKey, defaultStr);
	}

	public static synchronized void putString(Context context,
			String preferenceKey, String value) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.o2omobi.ad.AppSettings", 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(preferenceKey, value);
		editor.commit();
	}

	public static synchronized long getLong(Context context,
			String preferenceKey) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.o2omobi.ad.AppSettings", 0);

		// A missing key gives 0; DeviceInfo relies on this to treat a first run as stale.
		return prefs.getLong(preferenceKey, 0);
	}

	public static synchronized void putLong(Context context,
			String preferenceKey, long timeMillis) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.o2omobi.ad.AppSettings", 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(preferenceKey, timeMillis);
		editor.commit();
	}

	public static synchronized void remove(Context context,
			String preferenceKey) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.o2omobi.ad.AppSettings", 0);

		// Removing a key that is absent has no effect.
		prefs.edit().remove(preferenceKey).commit();
	}
}
