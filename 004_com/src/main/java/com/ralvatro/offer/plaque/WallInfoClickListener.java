/*
 * Closes the interstitial dialog and passes the bound ad to DownloadManager.onItemClick when the
 * ad's state allows it.
 */
package com.ralvatro.offer.plaque;

import android.content.Context;
import android.view.View;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.score.DownloadManager;
import com.ralvatro.offer.sdk.widget.WallInfo;

class WallInfoClickListener implements View.OnClickListener {
    private final WallInfo wallInfo;
    private final Context context;

    WallInfoClickListener(WallInfo wallInfo, Context context) {
        this.wallInfo = wallInfo;
        this.context = context;
    }

    public void onClick(View paramView) {
    	PlaqueModel.dialog.dismiss();
        // State 2 is reset to 0 and its id removed from AppSession.offers, so it passes the next
        // check and is handled like a fresh item.
        if (this.wallInfo.state == 2) {
          this.wallInfo.state = 0;
          AppSession.offers.remove(String.valueOf(this.wallInfo.id));
        }
        // Only states 0 and 3 reach the download manager; any other state just closes the dialog.
        if ((this.wallInfo.state == 0) || (this.wallInfo.state == 3)) {
          DownloadManager.getInstance(this.context, null).onItemClick(this.context, this.wallInfo);       
        }
    }
}
