/*
 * Lets page JavaScript report a click on an ad id. It sends message 103 so BannerHandler handles
 * it.
 */
package com.ralvatro.offer.banner;

import android.os.Message;
import android.webkit.JavascriptInterface;

class ClickViewJsInterface
{
  @JavascriptInterface
  public void clickView(int adId)
  {
    Message msg = new Message();
    msg.what = 103;
    msg.arg1 = adId;
    BannerModel.uiHandler.sendMessage(msg);
  }
}
