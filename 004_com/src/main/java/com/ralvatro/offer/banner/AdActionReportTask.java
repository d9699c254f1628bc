/*
 * Runnable that logs one banner ad action to ActionLogger, using the action code given at
 * construction plus the ad's id, page type, banner tag, ad type and resource type.
 */
package com.ralvatro.offer.banner;

import com.ralvatro.offer.sdk.score.ActionLogger;
import com.ralvatro.offer.sdk.widget.WallInfo;

class AdActionReportTask
  implements Runnable
{
  private final int action;
  private final WallInfo wallInfo;

  AdActionReportTask(int action, WallInfo wallInfo)
  {
    this.action = action;
    this.wallInfo = wallInfo;
  }

  public void run()
  {
    // The id is passed twice, as an int and as its decimal string.
    ActionLogger.handleAction(BannerModel.appContext, this.action, this.wallInfo.id.intValue(), this.wallInfo.page_type, this.wallInfo.bannerTag, new StringBuilder().append(this.wallInfo.id).toString(), this.wallInfo.ad_type, this.wallInfo.resType);
  }
}
