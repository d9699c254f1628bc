/*
 * Advances the banner to its next page, first hiding the toggle button and its two layout children
 * and making the layout visible. It then reports success and sends both show logs.
 */
package com.ralvatro.offer.banner;

import android.view.View;

class BannerShowTask
  implements Runnable
{
  public void run()
  {
    if (BannerModel.bannerLayout != null) {
      // Index 2 goes before 1 so the lower index still names the intended child.
      if ((BannerModel.toggleButton != null) && (BannerModel.toggleButton.getVisibility() == View.VISIBLE)) {
        BannerModel.bannerLayout.removeViewAt(2);
        BannerModel.bannerLayout.removeViewAt(1);
        BannerModel.toggleButton.setVisibility(View.GONE);
      }

      if (BannerModel.bannerLayout.getVisibility() != View.VISIBLE) {
        BannerModel.bannerLayout.setVisibility(View.VISIBLE);
      }
      // Visibility ends up VISIBLE either way.
      BannerModel.bannerLayout.setVisibility(View.VISIBLE);
    }

    // This runs even when bannerLayout is null.
    BannerModel.bannerView.showNext();

    if (BannerModel.updateNotifier != null) {
      BannerModel.updateNotifier.updateScoreSuccess(4, 0, 0, "banner加载成功!");
    }
    BannerModel.sendYJFShowLog();
    BannerModel.sendDSPShowLog();
  }
}
