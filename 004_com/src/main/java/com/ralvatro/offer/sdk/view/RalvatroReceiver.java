/*
 * Receives package install and removal broadcasts. For an added package it strips the package:
 * prefix from the data string and, if AppSession holds offers, has DownloadManager check that
 * package. For a removed package it starts SaveWallTask on a new thread with the package name. Any
 * exception is printed and swallowed.
 */
package com.ralvatro.offer.sdk.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvatro.offer.score.AppSession;

/**
 * 接收应用安装、卸载广播
 * 
 */
public class RalvatroReceiver extends BroadcastReceiver {

	Context context;

	public void onReceive(Context paramContext, Intent intent) {
		try {
			context = paramContext;
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				// 收到PACKAGE_ADDED广播时取出包名
				String programme = intent.getDataString().replace(
						"package:", "");

				if (AppSession.offers != null && AppSession.offers.size() > 0) {
					com.ralvatro.offer.sdk.score.DownloadManager downloadManager = com.ralvatro.offer.sdk.score.DownloadManager
							.getInstance(paramContext, null);
					downloadManager.runPackageCheck(paramContext, programme);
				}
			}
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				// 收到PACKAGE_REMOVED广播时取出包名
				if (context != null) {
					String programme = intent.getDataString().replace(
							"package:", "");
					Thread saveWallTask = new Thread(new SaveWallTask(this,
							programme));
					saveWallTask.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
