package com.ixrilix.android.ads.api;

import android.app.Activity;
import android.app.Dialog;

import standin.StandIn;

/**
 * Stand-in for the IxriLix ads SDK (outside code, not in the tree): the full-screen ad; an empty
 * app id gets none.
 */
public class AdFullScreen {
	private final Activity activity;
	private final String appId;
	private AdFsListener listener;
	private Dialog dialog;

	public AdFullScreen(Activity activity, String appId) {
		this.activity = activity;
		this.appId = appId;
	}

	public void setAdFsListener(AdFsListener listener) {
		this.listener = listener;
	}

	public void start() {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (StandIn.valid(appId)) {
					listener.onReceiveFullScreenAd();
				} else {
					listener.onFailedToReceiveFullScreenAd();
				}
			}
		});
	}

	public void showFs() {
		dialog = StandIn.dialog(activity, "IxriLix full screen", new Runnable() {
			@Override
			public void run() {
				listener.onClickFullScreenAd();
			}
		}, new Runnable() {
			@Override
			public void run() {
				listener.onFinishFullScreenAd();
			}
		});
		listener.onDisplayFullScreenAd();
	}

	public void stop() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
