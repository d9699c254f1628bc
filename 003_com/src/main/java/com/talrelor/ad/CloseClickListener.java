/*
 * Toolbar close button: posts the view's track URLs through CallbackSender without parameters,
 * then finishes the hosting Activity.
 */
package com.talrelor.ad;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final AdBrowserView owner;

    CloseClickListener(AdBrowserView ownerArg) {
        owner = ownerArg;
    }
    @Override
    public final void onClick(View v) {
        new CallbackSender(owner.getContext(), owner.trackUrls, null);
        ((Activity) owner.getContext()).finish();
    }
}
