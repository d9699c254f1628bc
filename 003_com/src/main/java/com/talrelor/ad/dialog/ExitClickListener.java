/*
 * Exit button handler. It dismisses the exit dialog and then calls the listener's onDismiss
 * itself, because ExitDialogAd sets no dismiss listener on its dialog.
 */
package com.talrelor.ad.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class ExitClickListener implements OnClickListener {

    final ExitDialogAd owner;

    ExitClickListener(ExitDialogAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        if (owner.listener != null) {
            owner.listener.onDismiss();
        }
    }
}
