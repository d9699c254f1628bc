/*
 * Forwards every dismiss of CountdownAdDialog's dialog, whatever its cause, to the ad listener's
 * onDismiss, and skips the call when no listener is set.
 */
package com.talrelor.ad.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class DismissListener implements OnDismissListener {
    final CountdownAdDialog owner;

    DismissListener(CountdownAdDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.listener != null) {
            owner.listener.onDismiss();
        }
    }
}
