package cn.ralrinor.android.appwall.view;

import android.content.Context;

import cn.ralrinor.android.model.BannerAdInfo;

/** The app card's download button: see InstallAction. */
class DownloadClickListener extends InstallAction {
	DownloadClickListener(AppWallView view, Context context, BannerAdInfo app) {
		super(context, app);
	}
}
