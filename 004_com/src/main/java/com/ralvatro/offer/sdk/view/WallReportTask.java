package com.ralvatro.offer.sdk.view;

import android.content.Context;

import com.ralvatro.offer.sdk.score.ActionLogger;
import com.ralvatro.offer.sdk.widget.WallInfo;

/**
 * Runnable that logs one action for a single wall entry.
 */
class WallReportTask implements Runnable {
    private final Context context;
    private final WallInfo wallInfo;

    WallReportTask(final Context context, final WallInfo wallInfo) {
        this.context = context;
        this.wallInfo = wallInfo;
    }

    @Override
    public void run() {
        // Action code 7 is logged with the id as an int and as a string, so id must be non-null to
        // unbox.
        ActionLogger.handleAction(context, 7, wallInfo.id.intValue(),
                wallInfo.page_type, wallInfo.bannerTag, String.valueOf(wallInfo.id), wallInfo.ad_type,
                wallInfo.resType);
    }
}
