/*
 * Background job started by DetailActivityHandler. It logs a retention entry for the activity's
 * offer with the full dspDelayTime as the duration, unlike the shorter time that
 * DetailActivity.onDestroy logs.
 */
package com.ralvatro.offer.sdk.view;

import com.ralvatro.offer.sdk.score.ActionLogger;

class StatReportTask implements Runnable {
    final DetailActivityHandler handler;

    StatReportTask(DetailActivityHandler handler) {
        this.handler = handler;
    }

    public void run() {
        ActionLogger.logRetention(handler.activity, 2, handler.activity.wallInfo.id.intValue(), handler.activity.wallInfo.page_type, handler.activity.wallInfo.dspDelayTime, handler.activity.wallInfo.bannerTag, handler.activity.wallInfo.id+"",handler.activity.wallInfo.ad_type,handler.activity.wallInfo.resType);
    }
}
