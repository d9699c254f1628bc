package cn.ralrinor.android.ads.click;

import cn.ralrinor.android.appwall.view.ActionOverlay;
import cn.ralrinor.android.model.AdItem;

/** Closes the overlay, as OverlayCloseListener does. */
class CallCloseListener extends OverlayCloseListener {
	CallCloseListener(AdClickListener listener, ActionOverlay overlay, AdItem ad) {
		super(listener, overlay, ad);
	}
}
