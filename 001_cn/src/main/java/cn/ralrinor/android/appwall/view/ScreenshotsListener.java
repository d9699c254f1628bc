package cn.ralrinor.android.appwall.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ralrinor.android.appwall.AppWallManager;
import cn.ralrinor.android.model.BannerAdInfo;

/** A tap on one of an app's screenshots: all of them full screen, from that one. */
class ScreenshotsListener implements AdapterView.OnItemClickListener {
	private final BannerAdInfo app;

	ScreenshotsListener(BannerAdInfo app) {
		this.app = app;
	}

	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		AppWallManager.showImages(item.getContext(), app.getScreenshots().split(","), position);
	}
}
