/*
 * Reports page completion for ShakeAdDialog. The first progress of 100 after loadUrl clears
 * pageLoaded calls the listener's onLoaded and sets pageLoaded, so repeated reports of 100 within
 * the same load are ignored; alerts keep default handling.
 */
package com.talrelor.ad.dialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ShakeWebChromeClient extends WebChromeClient {
    final ShakeAdDialog owner;

    public ShakeWebChromeClient(ShakeAdDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        final ShakeAdDialog self = this.owner;
        if (progress == 100 && !self.pageLoaded) {
            if (self.listener != null) {
                self.listener.onLoaded();
            }

            // Set even when no listener exists, so this completion is not reported later for the
            // same load.
            self.pageLoaded = true;
        } else if (self.listener != null) {
            ;
        }

        super.onProgressChanged(view, progress);
    }
}
