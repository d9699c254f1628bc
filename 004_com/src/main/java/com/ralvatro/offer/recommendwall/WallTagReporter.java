/*
 * Runnable that passes the comma-joined ids of newly loaded ads to ActionLogger.handleAction on
 * its own thread.
 */
package com.ralvatro.offer.recommendwall;

import com.ralvatro.offer.sdk.score.ActionLogger;

class WallTagReporter implements Runnable {

	final RecommendAdListSDK sdk;
	private final StringBuffer sb;

	WallTagReporter(RecommendAdListSDK adListSDK, StringBuffer sb_) {
		sdk = adListSDK;
		sb = sb_;
	}

	@Override
	public void run() {
		ActionLogger.handleAction(sdk.context,
				6, 0, 1, 0,
				sb.toString(), 0, 0);// 上报已加载的广告id
	}
}
