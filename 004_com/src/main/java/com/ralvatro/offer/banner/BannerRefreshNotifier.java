/*
 * Callback handed to the SDK init in BannerRefreshTask. On success it swaps the banner if the
 * stored context's activity is on top. On failure it forwards a type-4 failure to BannerModel's
 * notifier.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

class BannerRefreshNotifier
  implements UpdateScordNotifier
{
  final BannerRefreshTask bannerRefreshTask;
  private final Context context;
  private final BannerView bannerView;
  private final int bannerFlag;

  BannerRefreshNotifier(BannerRefreshTask bannerRefreshTask, Context context, BannerView bannerView, int bannerFlag)
  {
    this.bannerRefreshTask = bannerRefreshTask;
    this.context = context;
    this.bannerView = bannerView;
    this.bannerFlag = bannerFlag;
  }

  /**
   * The success arguments are ignored. Only the stored context, view and flag decide the swap.
   */
  public void updateScoreSuccess(int banner, int onOff, int point, String tip) {
    if (BannerModel.isTopActivy(this.context))
      BannerModel.changeBanner(this.context, this.bannerView, this.bannerFlag);
  }

  public void updateScoreFailed(int type, int code, String tip)
  {
    if (BannerModel.updateNotifier != null)
      BannerModel.updateNotifier.updateScoreFailed(4, 0, "获取图片失败!");
  }
}
