package cn.ralrinor.android.ads.click;

import android.content.Intent;
import android.view.View;

import cn.ralrinor.android.activity.AdActivity2;
import cn.ralrinor.android.model.AdItem;

/** The overlay's "访问网页": the ad's landing page. */
class WebClickListener extends OverlayAction {
	private final String url, rsd, adid;

	WebClickListener(AdClickListener listener, AdItem ad, String url, String rsd, String adid) {
		super(listener, ad);
		this.url = url;
		this.rsd = rsd;
		this.adid = adid;
	}

	public void onClick(View v) {
		Intent intent = AdActivity2.createIntent(listener.context);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("A");
		intent.putExtra("url", url);
		intent.putExtra("rsd", rsd);
		intent.putExtra("adid", adid);
		listener.context.startActivity(intent);
		acted();
	}
}
