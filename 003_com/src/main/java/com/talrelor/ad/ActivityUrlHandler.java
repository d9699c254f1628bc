package com.talrelor.ad;

import android.os.Handler;
import android.os.Message;

/**
 * A callback that answers with a URL sends the ad page there.
 */
final class ActivityUrlHandler extends Handler {
	final AdActivity owner;

	ActivityUrlHandler(AdActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		String url = (String) msg.obj;
		if (url != null && url.startsWith("http")) {
			owner.contentView.loadUrl(url);
		}
	}
}
