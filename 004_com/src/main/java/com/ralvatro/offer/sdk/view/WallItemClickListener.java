package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the detail page for a related entry.
 */
class WallItemClickListener implements View.OnClickListener {
    final WallDetailView detailView;
    private final WallInfo wallInfo;
    private final List wallInfos;
    private final int adType;
    private final Context context;

    WallItemClickListener(final WallDetailView detailView, final WallInfo wallInfo, final List wallInfos, final int adType, final Context context) {
        this.detailView = detailView;
        this.wallInfo = wallInfo;
        this.wallInfos = wallInfos;
        this.adType = adType;
        this.context = context;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("wallInfo", wallInfo);
        // The cast requires the list to be an ArrayList whose elements are Parcelable.
        bundle.putParcelableArrayList("wallInfos", (ArrayList) wallInfos);
        // adType carries the mode of the detail view that built this item.
        bundle.putInt("adType", adType);
        bundle.putInt("adIndex", wallInfos.indexOf(wallInfo));
        intent.putExtras(bundle);
        intent.setClass(context, DetailActivity.class);
        // CLEAR_TOP finishes activities above an existing DetailActivity in the task instead of
        // stacking one more.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
