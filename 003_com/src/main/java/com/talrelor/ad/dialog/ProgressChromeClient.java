/*
 * Chrome client for CountdownAdDialog that calls the listener's onLoaded the first time a page
 * reaches 100% progress.
 */
package com.talrelor.ad.dialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talrelor.ad.listener.AdEventListener;

/**
 * Reports completion of the page load to the ad listener.
 */
public final class ProgressChromeClient extends WebChromeClient {

    final CountdownAdDialog owner;
    
    public ProgressChromeClient(
            CountdownAdDialog countdownAd) {
		super();
		this.owner = countdownAd;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Keeps the platform's default alert handling.
		return super.onJsAlert(view, url, message, result);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
        // Progress can report 100 repeatedly. pageLoaded blocks repeat calls until something sets
        // it back to false, and it is set even when no listener is present.
        if (newProgress == 100 && !owner.pageLoaded) {
        	if(owner.listener != null) owner.listener.onLoaded();
            owner.pageLoaded = true;
        } else {
            AdEventListener adListener = owner.listener;
        }
        super.onProgressChanged(view, newProgress);
    }
}
