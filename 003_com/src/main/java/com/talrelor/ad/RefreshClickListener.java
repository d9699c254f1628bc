/*
 * Toolbar refresh button: reloads when the progress bar is hidden, and stops loading when it is
 * visible, using the bar as the "loading" flag.
 */
package com.talrelor.ad;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final AdBrowserView owner;

    RefreshClickListener(AdBrowserView ownerArg) {
        owner = ownerArg;
    }

    @Override
    public final void onClick(View view) {
        if (owner.progressBar.getVisibility() == View.GONE) {
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.webView.reload();
        } else {
            owner.progressBar.setVisibility(View.GONE);
            owner.webView.stopLoading();
        }
    }
}
