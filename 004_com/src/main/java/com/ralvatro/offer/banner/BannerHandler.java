/*
 * Handler that turns banner message codes into BannerModel calls. Code 101 refreshes the HTML, 102
 * refreshes the view, and 103 handles a click on the ad id in arg1.
 */
package com.ralvatro.offer.banner;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
      switch (message.what) {
        case 104:
          if (BannerModel.updateNotifier != null) {
            // Code 104 reports the load failure as type 4, code 400. Unknown codes are ignored.
            BannerModel.updateNotifier.updateScoreFailed(4, 400, "banner加载失败!");
          }
          break;
        case 102:
          BannerModel.refreshBannerView(BannerModel.appContext);
          break;
        case 103:
          BannerModel.onClickAd(message.arg1);
          break;
        case 101:
          BannerModel.refreshBannerHTML(BannerModel.appContext);
          break;
        default:
          break;
      }
      super.handleMessage(message);
    }
}
