/*
 * Chrome client for ExitDialogAd that tells the ad listener the first time the current page
 * finishes loading.
 */
package com.talrelor.ad.dialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talrelor.ad.listener.AdEventListener;

/**
 * ExitDialog chrome client.
 */
public final class ExitChromeClient extends WebChromeClient {

    final ExitDialogAd owner;

    public ExitChromeClient(ExitDialogAd owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Keeps the platform's default alert handling.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress can reach 100 more than once for one page. The pageLoaded flag limits onLoaded
        // to a single call until ExitDialogAd.loadUrl clears it, and the flag is set even when
        // there is no listener.
        if (newProgress == 100 && !owner.pageLoaded) {
            if (owner.listener != null) owner.listener.onLoaded();
            owner.pageLoaded = true;
        } else {
            AdEventListener adListener = owner.listener;
        }
        super.onProgressChanged(view, newProgress);
    }
}
