/*
 * Runs on its own thread to report a keyed ad event, made of item id, event type and event key,
 * through AdEventHandler.reportAdKeyEvent. It returns early when the ad is null or its rsd is
 * empty, and calls once more if the first report returns false.
 */
package cn.ralrinor.android.adtask;

import android.content.Context;
import android.text.TextUtils;

import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.model.AdInfo;

class AdKeyEventTask implements Runnable {

	private final Context appContext;
	private final AdInfo ad;
	private final String itemId;
	private final String eventType;
	private final String eventKey;

	AdKeyEventTask(AdInfo ad, String itemid, String eventType, String eventKey,
			Context appContext) {
		this.ad = ad;
		this.itemId = itemid;
		this.eventType = eventType;
		this.eventKey = eventKey;
		this.appContext = appContext;
	}

	@Override
	public void run() {
		if (ad == null || TextUtils.isEmpty(ad.getRsd())) {
			return;
		}
		Logger.debug("EvtManager.evtAd", itemId + "-----" + eventType + "-----" + eventKey + "-----" + ad.toString());
		// The pattern matches AdEventTask: one retry on a false result and nothing further.
		if (!AdEventHandler.getInstance(appContext).reportAdKeyEvent(ad, itemId, eventType, eventKey)) {
			// This is the second and last attempt, and its result is not checked.
			AdEventHandler.getInstance(appContext).reportAdKeyEvent(ad, itemId, eventType, eventKey);
		}
	}

}
