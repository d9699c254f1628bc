package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;

/** Stand-in for the InMobi SDK (outside code, not in the tree): its start and settings. */
public class InMobiSdk {
	public enum LogLevel {
		DEBUG
	}

	private static String accountId;

	public static void init(Context context, String accountId) {
		InMobiSdk.accountId = accountId;
	}

	/** Whether init was given an account id; the ads of the stand-in fail without it. */
	public static boolean isInitialized() {
		return accountId != null && accountId.trim().length() > 0;
	}

	public static void setLocation(Location location) {
	}

	public static void setLogLevel(LogLevel level) {
	}
}
