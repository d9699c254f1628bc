package cn.ralrinor.android.ads.click;

import android.view.View;

import cn.ralrinor.android.model.AdItem;
import cn.ralrinor.android.util.DensityUtils;

/** The overlay's "拨打": dials the number of the ad's "tel:" target. */
class CallClickListener extends OverlayAction {
	private final String url;

	CallClickListener(AdClickListener listener, AdItem ad, String url) {
		super(listener, ad);
		this.url = url;
	}

	public void onClick(View v) {
		DensityUtils.dial(listener.context, url.substring(4));
		acted();
	}
}
