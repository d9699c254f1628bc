package android.support.v4.app;

import android.content.Context;

/**
 * Stand-in for the Android support library's ActivityCompat (support-v4 is served only as an AAR
 * without this class): hands on to the platform's own check.
 */
public class ActivityCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
