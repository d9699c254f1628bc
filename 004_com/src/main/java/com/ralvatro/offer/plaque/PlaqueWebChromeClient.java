/*
 * Sends message 102 once a page reaches 100 percent, unless isPlaqueViewUrl says the web view's
 * current URL is the plaque view page.
 */
package com.ralvatro.offer.plaque;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PlaqueWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        setProgress(100 * newProgress);
        if (newProgress >= 100 && !PlaqueModel.isPlaqueViewUrl(PlaqueModel.plaqueWebView.getUrl())){
        	PlaqueModel.mainHandler.sendEmptyMessage(102);
        }
    }

    private void setProgress(int progress) {
    }

}
