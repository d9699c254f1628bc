package cn.ralrinor.android.appwall.view;

import android.view.View;

import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.appwall.AppWallManager;

/** A tap on an app's banner: the app's page (reported as event 1). */
class BannerClickListener implements View.OnClickListener {
	private final BannerAdView banner;

	BannerClickListener(BannerAdView banner) {
		this.banner = banner;
	}

	public void onClick(View v) {
		AdTaskStarter.reportAdEvent(banner.context, banner.ad, 1);
		AppWallManager.showBannerApp(banner.context, banner.ad);
	}
}
