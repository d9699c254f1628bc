package com.ralvatro.offer.sdk.view;

import android.os.Handler;
import android.view.View;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.score.DownloadManager;

/**
 * Starts or resumes the download for the entry shown in the detail view.
 */
class DownloadClickListener implements View.OnClickListener {
    final WallDetailView detailView;

    DownloadClickListener(final WallDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(final View view) {
        // State 2 is reset to 0 and its id removed from AppSession.offers, so it then takes the
        // same path as states 0 and 3. Any other state does nothing.
        if (detailView.wallInfo.state == 2) {
            detailView.wallInfo.state = 0;
            AppSession.offers.remove(String.valueOf(detailView.wallInfo.id));
        }
        if (detailView.wallInfo.state == 0 || detailView.wallInfo.state == 3) {
            DownloadManager.getInstance(detailView.context, (Handler) null).onItemClick(detailView.context, detailView.wallInfo);
        }
    }
}
