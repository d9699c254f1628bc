/*
 * Runs on its own thread to report one numeric ad event through the AdEventHandler singleton. It
 * returns early when the ad is null or its rsd is empty, and makes a second report when the first
 * returns false.
 */
package cn.ralrinor.android.adtask;

import android.content.Context;
import android.text.TextUtils;

import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.model.AdInfo;

class AdEventTask implements Runnable {

	private final Context appContext;
	private final AdInfo ad;
	private final int eventType;

	AdEventTask(AdInfo ad, int eventType, Context appContext) {
		this.ad = ad;
		this.eventType = eventType;
		this.appContext = appContext;
	}

	@Override
	public void run() {
		if (ad == null || TextUtils.isEmpty(ad.getRsd())) {
			return;
		}
		Logger.debug("EvtManager.evtAd", eventType + "-----" + ad.toString());
		// retry once if the first report fails
		if (!AdEventHandler.getInstance(appContext).reportAdEvent(ad, eventType)) {
			// The result of this second attempt is discarded, so each task makes at most two
			// reports.
			AdEventHandler.getInstance(appContext).reportAdEvent(ad, eventType);
		}
	}

}
