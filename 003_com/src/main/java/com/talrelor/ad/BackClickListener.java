/*
 * Toolbar back button: steps the browser's WebView back one page when it has history, and
 * otherwise does nothing.
 */
package com.talrelor.ad;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AdBrowserView owner;

    BackClickListener(AdBrowserView ownerArg) {
        owner = ownerArg;
    }
    @Override
    public final void onClick(View v) {
        if (owner.webView.canGoBack()) {
            owner.webView.goBack();
        }
    }
}
