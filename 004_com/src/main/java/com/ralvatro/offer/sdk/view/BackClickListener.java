/*
 * Click handler that closes the DetailActivity it was built with; the detail screen's back button
 * uses it.
 */
package com.ralvatro.offer.sdk.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DetailActivity activity;

    BackClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.finish();
    }
}
