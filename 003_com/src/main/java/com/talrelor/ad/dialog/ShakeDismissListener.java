/*
 * Passes each dismissal of ShakeAdDialog's dialog, whether from the countdown, requestDismiss or
 * elsewhere, to the owner's listener onDismiss when one is set.
 */
package com.talrelor.ad.dialog;

import android.content.DialogInterface;

final class ShakeDismissListener implements DialogInterface.OnDismissListener {
    final ShakeAdDialog owner;

    ShakeDismissListener(ShakeAdDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.owner.listener != null) {
            this.owner.listener.onDismiss();
        }
    }
}
