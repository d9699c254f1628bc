/*
 * Toolbar forward button: steps the WebView forward one page when forward history exists, and
 * otherwise does nothing.
 */
package com.talrelor.ad;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final AdBrowserView owner;

    ForwardClickListener(AdBrowserView ownerArg) {
        owner = ownerArg;
    }

    @Override
    public final void onClick(View v) {
        if (owner.webView.canGoForward()) {
            owner.webView.goForward();
        }
    }
}
