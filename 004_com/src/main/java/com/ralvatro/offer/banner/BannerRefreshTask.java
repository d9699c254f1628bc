/*
 * Background loop that rotates the banner every BannerModel.pageSize seconds. When no device uuid
 * is known yet, each pass initialises the SDK, and BannerRefreshNotifier swaps the banner once
 * that succeeds. Otherwise the pass swaps the banner directly, but only while the activity is on
 * top. Raising BannerModel.threadCounter and starting a newer thread makes older loops stop.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.view.BannerView;

class BannerRefreshTask
  implements Runnable
{
  private final Context context;
  private final BannerView bannerView;
  private final int bannerFlag;

  BannerRefreshTask(Context context, BannerView bannerView, int bannerFlag)
  {
    this.context = context;
    this.bannerView = bannerView;
    this.bannerFlag = bannerFlag;
  }

  public void run()
  {
    // keeps running only while this thread carries the latest banner thread name
    while (Thread.currentThread().getName().equals(new StringBuilder(String.valueOf(BannerModel.threadCounter - 1)).append("BannerInst").toString()))
    {
        try
        {
          // A null or empty uuid both count as not yet initialised.
          if ((DeviceInfo.getUuid(this.context) == null) || (DeviceInfo.getUuid(this.context).equals("")))
          {
            try {
              YjfSDK.getInstance(this.context, new BannerRefreshNotifier(this, this.context, this.bannerView, this.bannerFlag)).initInstance("", "", "", "");

            }
            catch (Exception localE)
            {
              // An init failure is reported to the notifier, but the loop continues.
              if (BannerModel.updateNotifier != null) {
                BannerModel.updateNotifier.updateScoreFailed(4, 0, "获取图片失败!");
              }

              Logger.error("[ERR]", localE.getLocalizedMessage(), localE);
            }
          }
          else if (BannerModel.isTopActivy(this.context)) {
            BannerModel.changeBanner(this.context, this.bannerView, this.bannerFlag);
          }

          if (BannerModel.rotationLimit <= 0)
          {
            // A rotation limit of zero or less is reset to 5 on every pass.
            BannerModel.rotationLimit = 5;
          }

          // The sleep ends each pass, so a replaced thread leaves within one interval. For
          // example, with threadCounter at 3 only a thread named "2BannerInst" keeps looping.
          Thread.sleep(BannerModel.pageSize * 1000);
        } catch (Exception e) {
          // Any failure, including an interrupted sleep, is logged and reported. The loop does not
          // end, and the next pass starts without sleeping.
          Logger.info("[ERR]", "showBanner: " + e);
          if (BannerModel.updateNotifier != null)
            BannerModel.updateNotifier.updateScoreFailed(4, 0, "获取图片失败!");
        }
    }
  }
}
