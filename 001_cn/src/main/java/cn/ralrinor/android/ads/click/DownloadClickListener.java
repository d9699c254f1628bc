package cn.ralrinor.android.ads.click;

import android.view.View;

import cn.ralrinor.android.model.AdItem;
import cn.ralrinor.android.util.AppInstallUtil;

/** The overlay's download button: the ad's APK (the address after "dow:"). */
class DownloadClickListener extends OverlayAction {
	private final String url;

	DownloadClickListener(AdClickListener listener, AdItem ad, String url) {
		super(listener, ad);
		this.url = url;
	}

	public void onClick(View v) {
		AppInstallUtil.startDownload(listener.context, ad, url);
		acted();
	}
}
