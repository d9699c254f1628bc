package cn.ralrinor.android.appwall.view;

import android.content.Context;
import android.view.View;

import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.model.BannerAdInfo;
import cn.ralrinor.android.util.AppInstallUtil;

/** An app's install button: the app if installed, else its APK (reported as event 1). */
class InstallAction implements View.OnClickListener {
	private final Context context;
	private final BannerAdInfo app;

	InstallAction(Context context, BannerAdInfo app) {
		this.context = context;
		this.app = app;
	}

	public void onClick(View v) {
		if (app.getPackageName() != null && AppInstallUtil.isInstalled(context, app.getPackageName())) {
			AppInstallUtil.openApp(context, app.getPackageName());
			return;
		}
		AdTaskStarter.reportAdEvent(context, app, 1);
		AppInstallUtil.startDownload(context, app, app.getDownloadUrl());
	}
}
