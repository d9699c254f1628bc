/*
 * Chrome client for WebAdView that calls the listener's onLoaded once per load and then gives the
 * WebView focus.
 */
package com.talrelor.ad.dialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talrelor.ad.listener.AdEventListener;

/**
 * Reports completion of the page load to the ad listener.
 */
public final class WebAdChromeClient extends WebChromeClient {
    
    final WebAdView webAd;
    
    public WebAdChromeClient(WebAdView webAd) {
		super();
		this.webAd = webAd;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Keeps the platform's default alert handling.
		return super.onJsAlert(view, url, message, result);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
        // Progress can reach 100 several times; the flag, which WebAdView.loadUrl clears, limits
        // the report to one per load.
        if (newProgress == 100 && !webAd.pageLoaded) {
        	if(webAd.listener != null) webAd.listener.onLoaded();
            webAd.pageLoaded = true;
            // Focus is requested once the page has loaded; the constructor's requestFocus runs
            // before the WebView is added to its layout.
            view.requestFocus();
        } else {
            AdEventListener adListener = webAd.listener;
        }
        super.onProgressChanged(view, newProgress);
    }
}
