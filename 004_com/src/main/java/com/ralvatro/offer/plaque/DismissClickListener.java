/*
 * Dismisses the shared PlaqueModel.dialog, which fires the dismiss listener that PlaqueLoadTask
 * attached.
 */
package com.ralvatro.offer.plaque;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    public void onClick(View paramView) {
		PlaqueModel.dialog.dismiss();
    }
}
