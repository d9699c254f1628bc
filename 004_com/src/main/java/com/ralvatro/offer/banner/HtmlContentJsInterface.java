/*
 * Gives page JavaScript the DSP HTML content of the current banner ad. It returns an empty string
 * when no ad matches the current id.
 */
package com.ralvatro.offer.banner;

import android.webkit.JavascriptInterface;

import com.ralvatro.offer.sdk.widget.WallInfo;

class HtmlContentJsInterface
{
  @JavascriptInterface
  public String getHTMLContent()
  {
    WallInfo wallInfo = BannerModel.getShowAdWallInfo(BannerModel.currentAdId);
    if (wallInfo == null) {
      return "";
    }
    return wallInfo.dspHtmlContent;
  }
}
