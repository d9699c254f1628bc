/*
 * Same tap handling as the unguarded item listener: it reports ad event 73 and downloads when the
 * URL is non-empty. Here, though, any exception from the getter, the report or the download is
 * swallowed and the tap just ends.
 */
package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.model.AppAd;
import cn.ralrinor.android.util.AppInstallUtil;

class GuardedAppClickListener implements View.OnClickListener {
    final AppItemView owner;

    private final AppAd app;
    private final Context context;

    GuardedAppClickListener(AppItemView owner, AppAd app, Context context) {
        this.owner = owner;
        this.app = app;
        this.context = context;
    }

    @Override
    public void onClick(View arg0) {
        try {
            String downUrl = this.app.getDown();
            if(!TextUtils.isEmpty(downUrl))
            {
                // Reporting comes first, so a failing download still leaves the event reported.
                AdTaskStarter.reportAdEvent(this.context, this.app, 73);
                AppInstallUtil.download(this.context, this.app, downUrl);
            }
        } catch (Exception localThrowable) {
        }
    }
}
