package com.jd.jdadsdk;

import android.app.Activity;
import android.app.Dialog;

/**
 * A modal (interstitial) ad for an ad position: loadAds requests it, show() puts its page in a
 * dialog, destroy() takes it away.
 */
public class JDModalAdView extends PageAds {
    private Dialog dialog;

    public JDModalAdView(Activity activity, String posId, String size) {
        super(activity, posId, "modal", size);
    }

    /** Asks the server for test ads, which are not counted. */
    public void setTest(boolean test) {
        targetingParams.put("test", test ? "1" : "0");
    }

    public void show() {
        if (response == null || response.getCode() != 1000) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
        }
        dialog.setContentView(showPage());
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
