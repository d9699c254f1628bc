/*
 * Close-button handler that dismisses the owner's dialog when one exists and logs any failure
 * instead of throwing; the dialog's dismiss listener then runs as for any other dismissal.
 */
package com.talrelor.ad.dialog;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
    final CountdownAdDialog owner;

    DialogCloseClickListener(CountdownAdDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (this.owner.dialog == null) {
                return;
            }

            this.owner.dialog.dismiss();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
