/*
 * Runnable that reports one action code for a single ad through ActionLogger.handleAction, using
 * the application context held in PlaqueModel.
 */
package com.ralvatro.offer.plaque;

import com.ralvatro.offer.sdk.score.ActionLogger;
import com.ralvatro.offer.sdk.widget.WallInfo;

class ActionReportTask implements Runnable {
    private final int action; 
    private final WallInfo curInfo;

    ActionReportTask(int action, WallInfo curInfo) {
        this.action = action;
        this.curInfo = curInfo;
    }

    public void run() {
      // The ad id goes in twice, once as an int and once as its decimal string.
      ActionLogger.handleAction(PlaqueModel.appContext, this.action, this.curInfo.id.intValue(), this.curInfo.page_type, this.curInfo.bannerTag, curInfo.id+"",this.curInfo.ad_type, this.curInfo.resType);
    }
}
