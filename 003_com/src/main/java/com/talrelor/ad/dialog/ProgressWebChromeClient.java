/*
 * Chrome client that tells the owner's listener once per load that the page finished. The first
 * progress report of 100 while pageLoaded is false calls onLoaded and sets the flag, so later
 * reports of 100 are ignored until pageLoaded is cleared again.
 */
package com.talrelor.ad.dialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talrelor.ad.listener.AdEventListener;

public final class ProgressWebChromeClient extends WebChromeClient {
    final CountdownAd owner;

    public ProgressWebChromeClient(CountdownAd owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Alerts keep the default WebChromeClient handling.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        final CountdownAd self = owner;
        if (progress == 100 && !self.pageLoaded) {
            if (self.listener != null) {
                self.listener.onLoaded();
            }
            // Set even with no listener, so this load's completion is not reported later.
            self.pageLoaded = true;
        } else if (self.listener != null) {
            AdEventListener unused = self.listener;
        }
        super.onProgressChanged(view, progress);
    }
}
