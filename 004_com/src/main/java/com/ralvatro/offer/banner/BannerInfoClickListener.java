/*
 * Click listener that opens the current banner ad through DownloadManager.
 */
package com.ralvatro.offer.banner;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.score.DownloadManager;
import com.ralvatro.offer.sdk.widget.WallInfo;

class BannerInfoClickListener implements View.OnClickListener
{
  private final Context context;

  BannerInfoClickListener(Context context)
  {
    this.context = context;
  }

  public void onClick(View v)
  {
    WallInfo wallInfo = BannerModel.getShowAdWallInfo(BannerModel.currentAdId);
    if (wallInfo == null) {
      return;
    }
    // State 2 is reset to 0 and the ad id is removed from AppSession.offers, so the ad then passes
    // the click check below.
    if (wallInfo.state == 2) {
      wallInfo.state = 0;
      AppSession.offers.remove(String.valueOf(wallInfo.id));
    }
    // Only states 0 and 3, including a state 2 just reset, reach DownloadManager. Any other state
    // is ignored.
    if ((wallInfo.state == 0) || (wallInfo.state == 3))
    {
      DownloadManager downloadManager = DownloadManager.getInstance(this.context, (Handler) null);
      downloadManager.onItemClick(this.context, wallInfo);
    }
  }
}
