/*
 * Checks whether the host app's manifest declares the permissions this SDK depends on. It logs
 * each missing one and returns false if any required one is absent. It reads declared permissions
 * only, not whether they have been granted at run time.
 */
package com.talrelor.ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public final class PermissionChecker {
	public static boolean hasRequiredPermissions(Context context) {
		boolean flag = true;

		// A failed package lookup or any other exception makes the result false.
		try {
			PackageManager packageManager = context.getPackageManager();

			PackageInfo pi = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS);

			String[] pm;
			if ((pm = pi.requestedPermissions) != null) {
				List<String> requestedPermissions = Arrays.asList(pm);

				if (requestedPermissions.contains("android.permission.INTERNET") == false) {
					Log.e("AdSdk: ", "缺少权限声明："
							+ "android.permission.INTERNET");

					flag = false;
				}

				if (requestedPermissions
						.contains("android.permission.READ_PHONE_STATE") == false) {
					Log.e("AdSdk: ", "缺少权限声明："
							+ "android.permission.READ_PHONE_STATE");

					flag = false;
				}

				if (requestedPermissions
						.contains("android.permission.ACCESS_WIFI_STATE") == false) {
					Log.e("AdSdk: ", "缺少权限声明："
							+ "android.permission.ACCESS_WIFI_STATE");

					flag = false;
				}

				if (requestedPermissions
						.contains("android.permission.ACCESS_NETWORK_STATE") == false) {
					Log.e("AdSdk: ", "缺少权限声明："
							+ "android.permission.ACCESS_NETWORK_STATE");

					flag = false;
				}

				if (requestedPermissions
						.contains("android.permission.ACCESS_COARSE_LOCATION") == false) {
					Log.e("AdSdk: ", "缺少权限声明："
							+ "android.permission.ACCESS_COARSE_LOCATION");

					flag = false;
				}

				// WRITE_EXTERNAL_STORAGE is only logged when missing; unlike the other seven
				// checks, it does not clear flag.
				if (requestedPermissions
						.contains("android.permission.WRITE_EXTERNAL_STORAGE") == false) {
					Log.e("AdSdk: ", "缺少权限声明："
							+ "android.permission.WRITE_EXTERNAL_STORAGE");
				}

				if (requestedPermissions
						.contains("android.permission.SYSTEM_ALERT_WINDOW") == false) {
					Log.e("AdSdk: ", "缺少权限声明："
							+ "android.permission.SYSTEM_ALERT_WINDOW");

					flag = false;
				}

				if (requestedPermissions
						.contains("android.permission.VIBRATE") == false) {
					Log.e("AdSdk: ", "缺少权限声明："
							+ "android.permission.VIBRATE");

					flag = false;
				}
			} else {
				// An app that declares no permissions at all has a null requestedPermissions
				// array, and that case fails.
				Log.e("AdSdk: ", pi.packageName + ": no permissions");

				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();

			flag = false;
		}

		return flag;
	}
}
