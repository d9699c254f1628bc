/*
 * Toolbar jump button: opens the page currently shown in the WebView in an outside app through
 * ACTION_VIEW.
 */
package com.talrelor.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class JumpClickListener implements View.OnClickListener {
    final AdBrowserView owner;

    JumpClickListener(AdBrowserView adHost) {
        owner = adHost;
    }

    @Override
    public final void onClick(View view) {
        String url = owner.webView.getUrl();
        // Before any page has loaded getUrl can be null, so the click is ignored rather than
        // firing an empty intent.
        if (url == null || "".equals(url)) {
            return;
        }
        Uri webPage = Uri.parse(url);
        Intent jumpTo = new Intent(Intent.ACTION_VIEW, webPage);
        owner.getContext().startActivity(jumpTo);
    }
}
