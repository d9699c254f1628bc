/*
 * Lists installed non-system apps other than the host app and finds those not seen before by
 * checking and recording package names through InstalledAppDbHelper. filterNewApps opens a
 * database into the helper's static field, saves each new package as it goes, then closes it and
 * sets the field back to null. The helper's static calls therefore only work between those steps.
 * toJson turns such a list into a JSON array string.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralvatro.offer.sdk.db.InstalledAppDbHelper;
import com.ralvatro.offer.sdk.widget.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstalledApps {
	
	/**
	 * 过滤得到新安装应用
	 * @param context
	 * @param extraApps
	 * @return
	 */
	public static List<AppInfo> filterNewApps(Context context, List<AppInfo> extraApps) 
	{
		// loadInstalledApps returns an empty list on failure rather than null.
		List<AppInfo> apps = loadInstalledApps(context);
		if (extraApps != null && extraApps.size() > 0) {
			// Extra entries go through the same new-package check and are recorded like installed
			// ones.
			apps.addAll(extraApps);
		}
		
		List<AppInfo> result = new ArrayList<AppInfo>();
		InstalledAppDbHelper dbHelper = new InstalledAppDbHelper(context);
		// isNewPackage and savePackage use this static field, so it must be set before the loop.
		InstalledAppDbHelper.database = dbHelper.getWritableDatabase();

		if (apps != null && apps.size() > 0) {
			for (int i = 0; i < apps.size(); i++) 
			{
				AppInfo info = apps.get(i);
				String appName = info.appName;
				String packageName = info.packageName;

				if (InstalledAppDbHelper.isNewPackage(packageName)) 
				{
					result.add(info);
					InstalledAppDbHelper.savePackage(dbHelper, appName, packageName);
				}
			}
		}
		
		// Closing the database and clearing the field before closing the helper leaves no stale
		// handle for later static calls.
		InstalledAppDbHelper.database.close();
		InstalledAppDbHelper.database = null;
		dbHelper.close();

		return result;
	}
	
	/**
	 * 将新安装的应用信息转换为Json
	 * @param newApps
	 * @return
	 */
	public static String toJson(List<AppInfo> newApps) {
		// Returns null, not "[]", for a null or empty list or when JSON building fails.
		String result = null;
		if (newApps != null && newApps.size() > 0) {
			JSONArray array = new JSONArray();
			JSONObject obj = null;
			try {
				for (int i = 0; i < newApps.size(); i++) {
					AppInfo app = newApps.get(i);
					obj = new JSONObject();
					obj.put("appName", app.appName);
					obj.put("packageName", app.packageName);
					// The key is "firstInstalledTime" while the field is firstInstallTime; readers
					// of this JSON depend on the key as written.
					obj.put("firstInstalledTime", app.firstInstallTime);
					array.put(obj);
				}
				result = array.toString();
			} catch (JSONException e) {
				Logger.info("[ERR]", "NeedSaveInstalledApkToJson: "+e);
			}
		}

		return result;
	}
		
	/**
	 * 得到符合要求的所有已安装的应用列表
	 * @param context
	 * @return
	 */
	private static List<AppInfo> loadInstalledApps(Context context) 
	{
		List<AppInfo> infoList = new ArrayList<AppInfo>();
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packages = listUserPackages(context);
			AppInfo info = null;
			PackageInfo pinfo = null;
			for (int i = 0; i < packages.size(); i++) 
			{
				info = new AppInfo();
				pinfo = packages.get(i);
				info.packageName = pinfo.packageName;
				info.versionName = pinfo.versionName;
				info.versionCode = pinfo.versionCode;
				// The display label comes from PackageManager, so it follows the device's
				// language.
				info.appName = pm
					.getApplicationLabel(pinfo.applicationInfo).toString();
				info.firstInstallTime = pinfo.firstInstallTime;
				infoList.add(info);
			}
		} catch (Exception e) {
			Logger.info("[ERR]", "getAllInstalledApkList: "+e);
		}

		return infoList;
	}

	/**
	 * 获取已安装的应用个数
	 */
	public static int countInstalledApps(Context context) {
		int count = 0;
		try {
			// Counts the same filtered set as loadInstalledApps, and returns 0 if listing fails.
			List<PackageInfo> pkgs = listUserPackages(context);
			if (pkgs != null && pkgs.size() > 0) {
				count = pkgs.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}
	
	/**
	 * 得到所有已安装的非系统应用列表（不含本应用）
	 * @param context
	 * @return
	 */
	private static List<PackageInfo> listUserPackages(Context context) {
		List<PackageInfo> result = new ArrayList<PackageInfo>();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = null;
		PackageInfo pinfo = null;
		packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) 
		{
			pinfo = packages.get(i);

			// Skips any package with the FLAG_SYSTEM bit, which includes updated system apps, and
			// the host app itself, compared ignoring case.
			if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0
				|| pinfo.packageName.equalsIgnoreCase(context.getPackageName())) 
			{
				continue;
			}
			result.add(pinfo);
		}
		return result;
	}
}
