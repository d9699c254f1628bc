package com.jd.jdadsdk;

import android.util.Log;

/**
 * The JD SDK's log.
 */
public class JDLog {
    private static final String TAG = "JDAdSDK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
