/*
 * Click handler for the countdown ad's close image. It dismisses the owner's dialog if one exists;
 * any exception from the dismiss is printed rather than thrown, so a click never crashes the
 * caller.
 */
package com.talrelor.ad.dialog;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseClickListener implements OnClickListener {

    final CountdownAd owner;

    CloseClickListener(CountdownAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            if (owner.dialog == null) {
                return;
            }
            owner.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
