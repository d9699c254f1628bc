/*
 * Runnable that reports action code 4 for one ad through ActionLogger.handleAction, using the
 * given context. It sends the ad id as an int and as a string, plus the ad's page, banner, ad and
 * resource types.
 */
package com.ralvatro.offer.plaque;

import android.content.Context;

import com.ralvatro.offer.sdk.score.ActionLogger;
import com.ralvatro.offer.sdk.widget.WallInfo;

class ImpressionReportTask implements Runnable {
    private final Context context;
    private final WallInfo wallInfo;

    ImpressionReportTask(Context context, WallInfo wallInfo) {
        this.context = context;
        this.wallInfo = wallInfo;
    }

    public void run() {
      ActionLogger.handleAction(this.context, 4, this.wallInfo.id.intValue(), this.wallInfo.page_type, this.wallInfo.bannerTag, wallInfo.id+"",this.wallInfo.ad_type, this.wallInfo.resType);
    }
}
