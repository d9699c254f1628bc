package cn.ralrinor.android.install;

import android.content.Context;

import cn.ralrinor.android.model.AdInfo;

/** Hears the install of an ad's APK: started, skipped (the app was there already), and done. */
public interface InstallListener {
	void onInstallStart(Context context, AdInfo info);

	void onInstallSkip(Context context, AdInfo info);

	void showInstallNotification(Context context, AdInfo info, String packageName);
}
