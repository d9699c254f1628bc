/*
 * Collects the ids of banner ads that are the current ad or have is_dj set to 1, and logs them
 * together as one action 6 report.
 */
package com.ralvatro.offer.banner;

import com.ralvatro.offer.sdk.score.ActionLogger;
import com.ralvatro.offer.sdk.widget.WallInfo;

class AdIdCollectTask
  implements Runnable
{
  public void run()
  {
    String adId = "";
    int pageType = 0;
    int mtype = 0;
    int adType = 0;
    int resType = 0;

    for (int i = 0; i < BannerModel.adList.size(); i++) {
      WallInfo wallInfo = (WallInfo)BannerModel.adList.get(i);
      // Null entries are skipped, as are ads that are neither the current ad nor flagged with
      // is_dj 1.
      if ((wallInfo == null) || ((wallInfo.id.intValue() != BannerModel.currentAdId) && (wallInfo.is_dj != 1))) {
        continue;
      }
      pageType = wallInfo.page_type;
      mtype = wallInfo.bannerTag;
      adType = wallInfo.ad_type;
      resType = wallInfo.resType;
      // Ids are joined with commas, so ads 12 and 15 give "12,15". The page type, tag and type
      // fields keep the last match's values.
      if (!adId.equals("")) {
        adId = new StringBuilder(String.valueOf(adId)).append(",").toString();
      }
      adId = new StringBuilder(String.valueOf(adId)).append(wallInfo.id).toString();
    }

    // Nothing is logged when no ad matched.
    if (!adId.equals(""))
      ActionLogger.handleAction(BannerModel.appContext, 6, BannerModel.currentAdId, pageType, mtype, adId, adType, resType);
  }
}
