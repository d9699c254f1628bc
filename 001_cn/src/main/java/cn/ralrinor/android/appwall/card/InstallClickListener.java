package cn.ralrinor.android.appwall.card;

import android.content.Context;

import cn.ralrinor.android.model.AppWallAd;

/** The install bar at the page's foot: the same as the header's download button. */
class InstallClickListener extends DownloadClickListener {
	InstallClickListener(AppDetailView view, AppWallAd app, Context context) {
		super(view, app, context);
	}
}
