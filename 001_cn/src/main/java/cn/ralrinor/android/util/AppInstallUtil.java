package cn.ralrinor.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.ralrinor.android.activity.AdActivity2;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AppAd;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Apps: whether one is installed, what an APK holds, opening one, and the download of an ad's APK,
 * which hands it to the ad activity (action "D") to install.
 */
public class AppInstallUtil {
	public static boolean isInstalled(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** Installed in this version or a newer one. */
	public static boolean isInstalled(Context context, String packageName, int versionCode, String versionName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= versionCode;
		} catch (Exception e) {
			return false;
		}
	}

	/** packageName, versionCode and versionName of the APK, as Strings. */
	public static Map getApkInfo(Context context, File apk) {
		Map<String, String> info = new HashMap<String, String>();
		PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
		if (archive != null) {
			info.put("packageName", archive.packageName);
			info.put("versionCode", String.valueOf(archive.versionCode));
			info.put("versionName", archive.versionName);
		}
		return info;
	}

	/** Starts the app's launcher activity; false when it has none. */
	public static boolean openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/** An ad's APK, installed as "APK_INSTALL". */
	public static void startDownload(Context context, AdInfo ad, String url) {
		fetchAndInstall(context, ad, url, "APK_INSTALL");
	}

	/** An app of the app wall, installed as "ADWALL". */
	public static void download(Context context, AppAd app, String url) {
		fetchAndInstall(context, app, url, "ADWALL");
	}

	private static void fetchAndInstall(final Context context, final AdInfo ad, final String url, final String from) {
		final Handler main = new Handler(Looper.getMainLooper());
		final String path = url.replaceAll("[?#].*", "");
		final String name = path.substring(path.lastIndexOf('/') + 1);
		Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			public void run() {
				final boolean done = FileStore.download(context, url, FileStore.getFile(context, name));
				main.post(new Runnable() {
					public void run() {
						if (!done) {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = AdActivity2.createIntent(context);
						intent.setAction("D");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("file", name);
						intent.putExtra("install_from", from);
						intent.putExtra("adId", ad.getAdId());
						intent.putExtra("rsd", ad.getRsd());
						intent.putExtra("AD", ad);
						context.startActivity(intent);
					}
				});
			}
		}).start();
	}
}
