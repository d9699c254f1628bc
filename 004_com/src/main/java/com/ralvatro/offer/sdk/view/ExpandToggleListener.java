package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.View;

import com.ralvatro.offer.sdk.util.DrawableLoader;

/**
 * Toggles the intro between three lines and its full length.
 */
class ExpandToggleListener implements View.OnClickListener {
    final WallDetailView detailView;
    private final Context context;

    ExpandToggleListener(final WallDetailView detailView, final Context context) {
        this.detailView = detailView;
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        // The line count is the only state kept. More than three lines means it is expanded, so it
        // collapses back to three with an ellipsis. Otherwise the limit is lifted and the icon
        // changes.
        if (detailView.introView.getLineCount() > 3) {
            detailView.expandIcon.setBackgroundDrawable(DrawableLoader.loadAssetDrawable("zhankai.png", context));
            detailView.introView.setEllipsize(TruncateAt.valueOf("END"));
            detailView.introView.setLines(3);
        } else {
            detailView.expandIcon.setBackgroundDrawable(DrawableLoader.loadAssetDrawable("shouqi.png", context));
            detailView.introView.setEllipsize(null);
            detailView.introView.setSingleLine(false);
        }
    }
}
