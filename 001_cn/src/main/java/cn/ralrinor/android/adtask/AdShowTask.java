/*
 * Runs on its own thread to report one ad impression through AdEventHandler.reportAdShow. When
 * that returns false, it logs the ad and reports once more.
 */
package cn.ralrinor.android.adtask;

import android.content.Context;

import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.model.AdInfo;

class AdShowTask implements Runnable {

	private final Context appContext;
	private final AdInfo ad;

	AdShowTask(Context ctx, AdInfo ad) {
		this.appContext = ctx;
		this.ad = ad;
	}

	@Override
	public void run() {
		if (!AdEventHandler.getInstance(appContext).reportAdShow(ad)) {
			Logger.debug("EvtManager.evtShowAd", "-----" + ad.toString());
			AdEventHandler.getInstance(appContext).reportAdShow(ad);
		}
	}

}
