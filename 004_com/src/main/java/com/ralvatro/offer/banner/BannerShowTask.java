package com.ralvatro.offer.banner;

class BannerShowTask
  implements Runnable
{
  public void run()
  {
    if (BannerModel.bannerLayout != null) {
      // 0 is View.VISIBLE, 8 is View.GONE. Index 2 goes before 1 so the lower index still names
      // the intended child.
      if ((BannerModel.toggleButton != null) && (BannerModel.toggleButton.getVisibility() == 0)) {
        BannerModel.bannerLayout.removeViewAt(2);
        BannerModel.bannerLayout.removeViewAt(1);
        BannerModel.toggleButton.setVisibility(8);
      }

      if (BannerModel.bannerLayout.getVisibility() != 0) {
        BannerModel.bannerLayout.setVisibility(0);
      }
      BannerModel.bannerLayout.setVisibility(0);
    }

    // Show logs are sent only after the view advanced.
    BannerModel.bannerView.showNext();

    if (BannerModel.updateNotifier != null) {
      BannerModel.updateNotifier.updateScoreSuccess(4, 0, 0, "banner加载成功!");
    }
    BannerModel.sendYJFShowLog();
    BannerModel.sendDSPShowLog();
  }
}
