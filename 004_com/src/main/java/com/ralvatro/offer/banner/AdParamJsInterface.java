/*
 * Gives page JavaScript the ad-view parameter string for the current banner ad.
 */
package com.ralvatro.offer.banner;

import android.webkit.JavascriptInterface;

class AdParamJsInterface
{
  @JavascriptInterface
  public String getAdViewParamStr()
  {
    return BannerModel.getAdViewParamStr(BannerModel.currentAdId);
  }
}
