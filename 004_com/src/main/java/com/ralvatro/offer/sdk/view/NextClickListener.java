/*
 * Next-button handler for DetailActivity. It advances adIndex and, while the index is still inside
 * wallInfos, starts a new DetailActivity with that entry, the list, the type and the new index;
 * otherwise it shows an end-of-list toast.
 */
package com.ralvatro.offer.sdk.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class NextClickListener implements View.OnClickListener {
    final DetailActivity activity;

    NextClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        DetailActivity detailActivity = activity;
        // The index is raised before the bounds check and stays raised even when no screen opens.
        // Example: with 3 entries and adIndex 2 it becomes 3, the test 3 <= 2 fails, and the toast
        // appears.
        detailActivity.adIndex = (1 + detailActivity.adIndex);
        intent.setClass(activity, DetailActivity.class);
        if ((activity.wallInfos == null) || (activity.wallInfos.size() <= 0)) {
            Toast.makeText(activity, "到底了!", Toast.LENGTH_SHORT).show();
        } else if (activity.adIndex <= -1 + activity.wallInfos.size()) {
            bundle.putParcelable("wallInfo", (Parcelable)activity.wallInfos.get(activity.adIndex));
            bundle.putParcelableArrayList("wallInfos", (ArrayList)activity.wallInfos);
            bundle.putInt("adType", activity.adType);
            bundle.putInt("adIndex", activity.adIndex);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "到底了!", Toast.LENGTH_SHORT).show();
        }

    }
}
