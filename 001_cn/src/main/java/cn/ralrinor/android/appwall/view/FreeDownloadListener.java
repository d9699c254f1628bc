package cn.ralrinor.android.appwall.view;

import android.content.Context;

import cn.ralrinor.android.model.BannerAdInfo;

/** A button of the banner app's page: see InstallAction. */
class FreeDownloadListener extends InstallAction {
	FreeDownloadListener(AppDetailView view, Context context, BannerAdInfo app) {
		super(context, app);
	}
}
