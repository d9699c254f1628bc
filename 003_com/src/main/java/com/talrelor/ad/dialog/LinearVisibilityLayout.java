/*
 * LinearLayout that passes its window's visibility changes to an AdCloseListener instead of acting
 * on them itself.
 */
package com.talrelor.ad.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.talrelor.ad.listener.AdCloseListener;

public final class LinearVisibilityLayout extends LinearLayout {
    private AdCloseListener listener;

    public LinearVisibilityLayout(Context context, AdCloseListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (this.listener != null) {
            // A shown window asks for a dismiss, and any other visibility stops the countdown.
            if (visibility == View.VISIBLE) {
                // With CountdownAdDialog or ShakeAdDialog as the listener, requestDismiss ignores
                // the first VISIBLE report after a show, so only a later one closes the dialog.
                this.listener.requestDismiss();
            } else {
                this.listener.stopCountdown();
            }
        }
    }
}
