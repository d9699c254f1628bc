package com.ralvatro.offer.sdk.view;

import android.os.Handler;
import android.os.Message;

import com.ralvatro.offer.sdk.score.ActionLogger;

/** Message 1 comes when the page has been seen long enough, and logs that retention. */
class WebActivityHandler extends Handler {
	final WebActivity activity;

	WebActivityHandler(WebActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1 && activity.wallInfo != null) {
			new Thread(new Runnable() {
				public void run() {
					ActionLogger.logRetention(activity, 2, activity.wallInfo.id.intValue(), activity.wallInfo.page_type, activity.wallInfo.dspDelayTime,
							activity.wallInfo.bannerTag, activity.wallInfo.id + "", activity.wallInfo.ad_type, activity.wallInfo.resType);
				}
			}).start();
		}
	}
}
