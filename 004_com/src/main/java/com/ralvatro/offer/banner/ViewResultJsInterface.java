/*
 * Lets page JavaScript report whether the banner view loaded. Result 1 posts message 102 to
 * refresh the view, and any other value posts 104. adIndex is ignored.
 */
package com.ralvatro.offer.banner;

import android.os.Message;
import android.webkit.JavascriptInterface;

class ViewResultJsInterface
{
  @JavascriptInterface
  public void loadViewResult(int adIndex, int result)
  {
    if (result == 1)
    {
      Message msg = new Message();
      msg.what = 102;
      BannerModel.uiHandler.sendMessage(msg);
    }
    else {
      BannerModel.uiHandler.sendEmptyMessage(104);
    }
  }
}
