package cn.ralrinor.android.appwall.view;

import android.view.View;

import cn.ralrinor.android.appwall.AppWallManager;

/** "查看更多" on an app's banner: the app wall. */
class MoreButtonClickListener implements View.OnClickListener {
	private final BannerAdView banner;

	MoreButtonClickListener(BannerAdView banner) {
		this.banner = banner;
	}

	public void onClick(View v) {
		AppWallManager.showAppWall(banner.context, null);
	}
}
