/*
 * Drives the AdBrowserView's progress bar from WebView load progress: it shows the bar and sets
 * its value while loading, and hides it at 100.
 */
package com.talrelor.ad;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    final AdBrowserView owner;

    public ProgressChromeClient(AdBrowserView adHost) {
        owner = adHost;
    }
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden. Any lower value shows it again, so a new load or a reload
        // brings it back.
        if (newProgress == 100) {
            owner.progressBar.setVisibility(View.GONE);
        } else {
            if (owner.progressBar.getVisibility() == View.GONE) {
                owner.progressBar.setVisibility(View.VISIBLE);
            }
            owner.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
