package com.talrelor.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the float icon of the ad that came (what 0), or tells the app there is none (what 1).
 */
final class FloatTipHandler extends Handler {
	final AdFloatTip owner;

	FloatTipHandler(AdFloatTip owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			FloatAdHelper.show(owner.context.getApplicationContext(), owner.adData.getFirstAd(), owner);
			if (owner.adListener != null) {
				owner.adListener.onAdSuccess();
			}
		} else if (msg.what == 1 && owner.adListener != null) {
			owner.adListener.onAdFailed();
		}
	}
}
