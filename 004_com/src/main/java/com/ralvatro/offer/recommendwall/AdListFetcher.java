/*
 * Runs on a background thread and loads one page of ads. It then posts message 4 to the caller's
 * handler when the shared buffer holds ads, or message 6 when it is empty.
 */
package com.ralvatro.offer.recommendwall;

import android.os.Message;

class AdListFetcher implements Runnable {

	final RecommendAdListSDK sdk;

	AdListFetcher(RecommendAdListSDK ads) {
		sdk = ads;
	}

	@Override
	public void run() {
		sdk.adListFromServer(sdk.context, RecommendAdListSDK.instance.pageNumber, 1,
				1);
		// The check covers the whole buffer, not just this page. adListFromServer may already have
		// posted 5 or 6 itself, so one run can deliver two messages.
		if (sdk.bufInfos != null && sdk.bufInfos.size() > 0) {
			if (sdk.mHandler != null) {
				Message msg = new Message();
				msg.what = 4;
				sdk.mHandler.sendMessage(msg);
			}
		} else {
			if (sdk.mHandler != null) {
				Message msg = new Message();
				msg.what = 6;// 无广告
				sdk.mHandler.sendMessage(msg);
			}
		}
	}

}
