/*
 * Click handler for the exit dialog's cancel button. It only dismisses the owner's dialog, and
 * unlike the exit button it never calls the ad listener.
 */
package com.talrelor.ad.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelClickListener implements OnClickListener {
    final ExitDialogAd owner;

    CancelClickListener(ExitDialogAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
