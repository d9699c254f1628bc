/*
 * Keeps the banner WebView from navigating: every URL load is intercepted.
 */
package com.ralvatro.offer.banner;

import com.ralvatro.offer.sdk.SdkConfig;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvatro.offer.sdk.widget.WallInfo;

class BannerWebViewClient extends WebViewClient
{
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    if (!BannerModel.isBannerViewUrl(url))
    {
      WallInfo wallInfo = BannerModel.getShowAdWallInfo(BannerModel.currentAdId);
      // On a resType 3 ad, a URL other than the DSP page replaces the ad's ad_url and opens in the
      // web activity.
      if ((wallInfo != null) && (wallInfo.resType == 3) && (url != null) && (!url.equals(SdkConfig.serverUrl + "/vm1/dsppage.html")))
      {
        wallInfo.ad_url = url;
        BannerModel.gotoWebActivity(BannerModel.appContext, wallInfo);
      }
    }
    return true;
  }
}
