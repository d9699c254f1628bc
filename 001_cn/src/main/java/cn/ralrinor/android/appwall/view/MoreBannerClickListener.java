package cn.ralrinor.android.appwall.view;

/** A tap on the body of an app's banner with "查看更多": the app's page. */
class MoreBannerClickListener extends BannerClickListener {
	MoreBannerClickListener(BannerAdView banner) {
		super(banner);
	}
}
