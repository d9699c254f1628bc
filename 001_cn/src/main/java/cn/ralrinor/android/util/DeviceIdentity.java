package cn.ralrinor.android.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Who signs the requests: the publisher's id and secret key that the app gave AdManager.init, the
 * uuid and the session number that the server gave this device when it registered, and the
 * device's own id.
 */
public class DeviceIdentity {
	public static final String PREFS = "ADUU_IDENTITY";

	private static String get(Context context, String key) {
		return DensityUtils.getPreferences(context, PREFS).getString(key, "");
	}

	public static String getPid(Context context) {
		return get(context, "pid");
	}

	public static String getSecKey(Context context) {
		return get(context, "seckey");
	}

	public static String getUuid(Context context) {
		return get(context, "uuid");
	}

	public static String getSno(Context context) {
		return get(context, "sno");
	}

	/** The device's id, from its Android id. */
	public static String getCno(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
