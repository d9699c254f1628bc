package cn.ralrinor.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The host app's package and version. */
public class AppInfo {
	private static PackageInfo info(Context context) throws Exception {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	public static CharSequence getPackageName(Context context) {
		return context.getPackageName();
	}

	public static CharSequence getVersionName(Context context) {
		try {
			return info(context).versionName;
		} catch (Exception e) {
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return info(context).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
