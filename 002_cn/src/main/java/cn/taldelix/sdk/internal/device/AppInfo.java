package cn.taldelix.sdk.internal.device;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app that shows the ad.
 */
public class AppInfo {
	public String packageName;
	public String name;
	public String versionName;
	public int versionCode;

	public AppInfo(Context context) {
		packageName = context.getPackageName();
		name = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (Exception e) {
			versionName = "";
		}
	}
}
