package com.ixrilix.android.share.util;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * The signed-in token, in memory and in the prefs "spnameaccesstoken", with its lifetime in
 * milliseconds and the time it was saved.
 */
public class ShareUtils {
	public static String accessToken;
	public static String accessUid;
	public static long accessTokenExpireTime;

	private static SharedPreferences prefs(Activity activity) {
		return activity.getSharedPreferences("spnameaccesstoken", Activity.MODE_PRIVATE);
	}

	/**
	 * @param expiresIn the token's lifetime in seconds, as the service gives it
	 */
	public static void saveAccessToken(Activity activity, String token, int expiresIn, String uid) {
		accessToken = token;
		accessUid = uid;
		accessTokenExpireTime = expiresIn * 1000L;
		prefs(activity).edit().putString("spnameaccesstoken", token).putString("spnameaccessuid", uid)
				.putLong("spnameaccesstime", accessTokenExpireTime)
				.putLong("spnameaccesscurrenttime", System.currentTimeMillis()).commit();
	}

	public static void clearAccessToken(Activity activity) {
		accessToken = null;
		accessUid = null;
		accessTokenExpireTime = 0;
		prefs(activity).edit().clear().commit();
	}
}
