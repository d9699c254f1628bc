package com.ralvatro.offer.sdk.view;

import android.view.View;
import android.widget.ImageView;

import com.ralvatro.offer.sdk.ui.ImageLoader;

/**
 * Moves the highlighted page dot when the gallery page changes.
 */
class DetailPageChangeListener implements OnItemSelectedListener {
    final WallDetailView detailView;

    DetailPageChangeListener(final WallDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onItemSelected(final View view, final int position) {
        // dotViews must hold entries at both currentPage and position. The old dot returns to the
        // down bitmap and the new one gets the normal bitmap.
        if (detailView.currentPage != position) {
            ((ImageView) detailView.dotViews.get(detailView.currentPage)).setImageBitmap(ImageLoader.getPointDownBitmap(detailView.getContext()));
            ((ImageView) detailView.dotViews.get(position)).setImageBitmap(ImageLoader.getPointNormalBitmap(detailView.getContext()));
            detailView.currentPage = position;
        }
    }
}
