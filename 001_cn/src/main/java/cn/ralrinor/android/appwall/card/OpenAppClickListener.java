package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.view.View;

import cn.ralrinor.android.model.AppWallAd;
import cn.ralrinor.android.util.AppInstallUtil;

/** "打开运行": the app, installed already. */
class OpenAppClickListener implements View.OnClickListener {
	private final AppWallAd app;
	private final Context context;

	OpenAppClickListener(AppDetailView view, AppWallAd app, Context context) {
		this.app = app;
		this.context = context;
	}

	public void onClick(View v) {
		AppInstallUtil.openApp(context, app.getPname());
	}
}
