package com.ixrilix.android.ads.api;

import android.app.Activity;
import android.app.Dialog;

import standin.StandIn;

/**
 * Stand-in for the IxriLix ads SDK (outside code, not in the tree): the interstitial; an empty app
 * id gets none.
 */
public class AdInterstitial {
	private final Activity activity;
	private final String appId;
	private AdInterstitialListener listener;
	private Dialog dialog;

	public AdInterstitial(Activity activity, String appId) {
		this.activity = activity;
		this.appId = appId;
	}

	public void setAdInterstitialListener(AdInterstitialListener listener) {
		this.listener = listener;
	}

	public void start() {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (StandIn.valid(appId)) {
					listener.onReceivedItstAd();
				} else {
					listener.onFailedToReceiveItstAd();
				}
			}
		});
	}

	public void showItst() {
		dialog = StandIn.dialog(activity, "IxriLix", new Runnable() {
			@Override
			public void run() {
				listener.onClickItst();
			}
		}, new Runnable() {
			@Override
			public void run() {
				listener.onCloseItst();
			}
		});
		listener.onDisplayItst();
	}

	public void stop() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
