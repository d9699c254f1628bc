package cn.ralrinor.android.ads.click;

import android.view.View;
import android.view.ViewGroup;

import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.appwall.view.ActionOverlay;
import cn.ralrinor.android.model.AdItem;

/**
 * A tap on an ad's overlay: its button acts (reported as event 1), anywhere else closes it; either
 * way the overlay goes.
 */
abstract class OverlayAction implements View.OnClickListener {
	final AdClickListener listener;
	final AdItem ad;

	OverlayAction(AdClickListener listener, AdItem ad) {
		this.listener = listener;
		this.ad = ad;
	}

	/** Removes the overlays from the ad's container. */
	void close() {
		ViewGroup container = listener.container;
		for (int i = container.getChildCount() - 1; i >= 0; i--) {
			if (container.getChildAt(i) instanceof ActionOverlay) {
				container.removeViewAt(i);
			}
		}
	}

	void acted() {
		close();
		AdTaskStarter.reportAdEvent(listener.context, ad, 1);
	}
}
