/*
 * Handles a tap on an app item: when the ad has a non-empty download URL it reports ad event 73
 * and then starts the download; an empty or null URL makes the tap do nothing.
 */
package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.model.AppAd;
import cn.ralrinor.android.util.AppInstallUtil;

class AppClickListener implements View.OnClickListener {
    final AppItemView owner;
	private final AppAd app;
	private final Context context;
	
	AppClickListener(AppItemView owner, AppAd app, Context context) {
            this.owner = owner;
		this.app = app;
		this.context = context;
	}

	@Override
	public void onClick(View arg0) {
		String downUrl = app.getDown();
		if(!TextUtils.isEmpty(downUrl))
		{
			// The event is reported first, so it is sent even if the download call then throws.
			AdTaskStarter.reportAdEvent(context, app, 73);
			AppInstallUtil.download(context, app, downUrl);
		}	
	}

}
