package com.easou.ecom.mads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for the Easou ads SDK (outside code, not in the tree): an interstitial that loads for a
 * non-empty id and shows as a placeholder dialog.
 */
public class InterstitialAdSwitch {
	private final String id;
	private InterstitialAdSwitchListener listener;
	private Dialog dialog;

	public InterstitialAdSwitch(Context context, InterstitialAd.AdSize size, String id) {
		this.id = id;
	}

	public void setInterstitialAdSwitchListener(InterstitialAdSwitchListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (StandIn.valid(id)) {
					listener.onReceiveAd();
				} else {
					listener.onFailedToReceiveAd();
				}
			}
		});
	}

	public void showAd(Activity activity) {
		dialog = StandIn.dialog(activity, "Easou", new Runnable() {
			@Override
			public void run() {
				listener.onClick();
			}
		}, new Runnable() {
			@Override
			public void run() {
				listener.onAdDismiss();
			}
		});
		listener.onShowAd();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
