package com.facebook.ads;

import android.app.Activity;
import android.app.Dialog;

import standin.StandIn;

/** Stand-in for the Facebook Audience Network SDK (outside code, not in the tree): the interstitial. */
public class InterstitialAd implements Ad {
	private final Activity activity;
	private final String placementId;
	private InterstitialAdListener listener;
	private Dialog dialog;

	public InterstitialAd(Activity activity, String placementId) {
		this.activity = activity;
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (StandIn.valid(placementId)) {
					listener.onAdLoaded(InterstitialAd.this);
				} else {
					listener.onError(InterstitialAd.this, new AdError("No fill"));
				}
			}
		});
	}

	public void show() {
		dialog = StandIn.dialog(activity, "Facebook", new Runnable() {
			@Override
			public void run() {
				listener.onAdClicked(InterstitialAd.this);
			}
		}, new Runnable() {
			@Override
			public void run() {
				listener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
		listener.onInterstitialDisplayed(this);
	}

	public void destroy() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
