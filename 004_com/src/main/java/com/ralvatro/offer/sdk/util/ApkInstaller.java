/*
 * Hands a downloaded APK file to the system installer after checking with PackageManager that the
 * archive can be parsed. An archive that fails the check is reported with a toast and deleted.
 * installApk returns false when the file is missing, fails to parse or any step throws, and true
 * once the install screen has been started.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class ApkInstaller {

	/**
	 * 安装后台下载的APK文件
	 * @param context
	 * @param path
	 */
	public static boolean installApk(Context context, String path) {
		try {
			File file = new File(path);
			Intent intent = new Intent();
			// NEW_TASK is required because the given context need not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			boolean result = true;
			if (file.exists()) {
				if (canParseApk(context, file.getAbsolutePath())) {
					intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "文件解析出错，请重新下载", Toast.LENGTH_LONG).show();
					// Deleting the broken file means the next attempt has to download it again.
					deleteFile(file.getAbsolutePath());
					result = false;
				}			
			} else {
				result = false;
			}
			return result;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 判断apk文件是否能正确解析
	 * @param apkPath
	 * @return
	 */
	public static boolean canParseApk(Context context, String apkPath) {
		// A null PackageInfo means the archive can't be parsed. If parsing throws, the answer is
		// true so the system installer gets to decide.
		boolean can = false;
		try {
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath,PackageManager.GET_ACTIVITIES);
			if (info == null){
				can = false;
			} else {
				can = true;
			}
		} catch (Exception e) {
			//如果解析发生异常，直接安装，让用户选择
			can = true;
		}
		return can;
	}
	
	/**
	 * 根据文件的绝对路径，删除文件
	 * @param filePath
	 * @return
	 */
	public static boolean deleteFile(String filePath) {
		// Returns File.delete's result, so a missing file gives false.
		File file = new File(filePath);
		return file.delete();
	}

}
