/*
 * Runs off the main thread for DetailActivity. It fetches the ad detail through ActionLogger and
 * sends loadHandler 0 on success or 1 on a null result, so the view work happens on the main
 * thread.
 */
package com.ralvatro.offer.sdk.view;

import com.ralvatro.offer.sdk.score.ActionLogger;

class DetailLoadTask implements Runnable {
    final DetailActivity activity;

    DetailLoadTask(DetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.detailInfo = ActionLogger.fetchAdDetail(activity, activity.wallInfo.id.intValue(), activity.wallInfo.ad_type);
        if (activity.detailInfo != null) {
            activity.loadHandler.sendEmptyMessage(0);
        } else {
            activity.loadHandler.sendEmptyMessage(1);
        }
    }
}
