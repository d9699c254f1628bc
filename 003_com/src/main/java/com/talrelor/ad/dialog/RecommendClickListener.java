/*
 * Handler for the exit dialog's third button. It reads the stored API key through PrefsStore for
 * the activity and passes both to OffersManager.showRecommends; the exit dialog is not dismissed.
 */
package com.talrelor.ad.dialog;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.talrelor.ad.util.PrefsStore;
import com.talrelor.wall.OffersManager;

final class RecommendClickListener implements OnClickListener {

    final ExitDialogAd owner;
    private final Activity activity;

    RecommendClickListener(ExitDialogAd owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String apiKey = PrefsStore.getApiKey(activity);
        OffersManager.showRecommends(activity, apiKey);
    }
}
