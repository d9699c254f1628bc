package cn.ralrinor.android.ads.click;

import android.view.View;

import cn.ralrinor.android.appwall.view.ActionOverlay;
import cn.ralrinor.android.model.AdItem;

/** A tap on the overlay beside its button: the overlay goes, and nothing happens. */
class OverlayCloseListener extends OverlayAction {
	OverlayCloseListener(AdClickListener listener, ActionOverlay overlay, AdItem ad) {
		super(listener, ad);
	}

	public void onClick(View v) {
		close();
	}
}
