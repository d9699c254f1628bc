/*
 * Copies page load progress into BannerModel.loadCount. When a page other than the banner view URL
 * finishes loading, it posts message 102 to refresh the view.
 */
package com.ralvatro.offer.banner;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BannerWebChromeClient extends WebChromeClient
{
  public void onProgressChanged(WebView view, int newProgress)
  {
    super.onProgressChanged(view, newProgress);
    setProgress(newProgress * 100);
    BannerModel.loadCount = newProgress;

    if ((newProgress >= 100) && (!BannerModel.isBannerViewUrl(BannerModel.webView.getUrl())))
      BannerModel.uiHandler.sendEmptyMessage(102);
  }

  private void setProgress(int newProgress)
  {
  }
}
