/*
 * Runnable that logs a show event, action code 4, for one banner ad. It uses the context it was
 * given rather than BannerModel's shared application context.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.score.ActionLogger;
import com.ralvatro.offer.sdk.widget.WallInfo;

class AdShowReportTask
  implements Runnable
{
  private final Context context;
  private final WallInfo wallInfo;

  AdShowReportTask(Context context, WallInfo wallInfo)
  {
    this.context = context;
    this.wallInfo = wallInfo;
  }

  public void run()
  {
    // The id is passed both as an int and as its string form.
    ActionLogger.handleAction(this.context, 4, this.wallInfo.id.intValue(), this.wallInfo.page_type, this.wallInfo.bannerTag, new StringBuilder().append(this.wallInfo.id).toString(), this.wallInfo.ad_type, this.wallInfo.resType);
  }
}
