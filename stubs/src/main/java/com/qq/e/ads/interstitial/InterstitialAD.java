package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;

import standin.StandIn;

/** Stand-in for the GDT ads SDK (outside code, not in the tree): the interstitial popup. */
public class InterstitialAD {
	private final Activity activity;
	private final String appId;
	private final String posId;
	private AbstractInterstitialADListener listener;
	private Dialog dialog;

	public InterstitialAD(Activity activity, String appId, String posId) {
		this.activity = activity;
		this.appId = appId;
		this.posId = posId;
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (StandIn.valid(appId) && StandIn.valid(posId)) {
					listener.onADReceive();
				} else {
					listener.onNoAD(5004);
				}
			}
		});
	}

	public void show() {
		dialog = StandIn.dialog(activity, "GDT", new Runnable() {
			@Override
			public void run() {
				listener.onADClicked();
			}
		}, new Runnable() {
			@Override
			public void run() {
				listener.onADClosed();
			}
		});
	}

	public void closePopupWindow() {
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
