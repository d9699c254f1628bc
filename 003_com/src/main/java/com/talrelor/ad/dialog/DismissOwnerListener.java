/*
 * Forwards each dismissal of the dialog, whatever caused it, to the owner's listener onDismiss,
 * and does nothing when no listener is set.
 */
package com.talrelor.ad.dialog;

import android.content.DialogInterface;

final class DismissOwnerListener implements DialogInterface.OnDismissListener {
    final CountdownAd owner;

    DismissOwnerListener(CountdownAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (owner.listener != null) {
            owner.listener.onDismiss();
        }
    }
}
