package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.view.View;

import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.model.AppWallAd;
import cn.ralrinor.android.util.AppInstallUtil;

/** The header's download button: the app's APK (reported as event 73), or the app once it is installed. */
class DownloadClickListener implements View.OnClickListener {
	private final AppWallAd app;
	private final Context context;

	DownloadClickListener(AppDetailView view, AppWallAd app, Context context) {
		this.app = app;
		this.context = context;
	}

	public void onClick(View v) {
		if (AppInstallUtil.isInstalled(context, app.getPname())) {
			AppInstallUtil.openApp(context, app.getPname());
			return;
		}
		AdTaskStarter.reportAdEvent(context, app, 73);
		AppInstallUtil.download(context, app, app.getDown());
	}
}
