package com.jd.jdadsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an ad's link in the browser.
 */
public class JDAdBrowser {
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            JDLog.error("no browser for " + url);
        }
    }
}
