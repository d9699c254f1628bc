package com.iflytek.voiceads;

import android.app.Activity;
import android.app.Dialog;

import standin.StandIn;

/** Stand-in for the XunFei voice ads SDK (outside code, not in the tree): the interstitial. */
public class IFLYInterstitialAd extends IFLYAd {
	private final Activity activity;
	private Dialog dialog;

	private IFLYInterstitialAd(Activity activity, String adUnit) {
		super(adUnit);
		this.activity = activity;
	}

	public static IFLYInterstitialAd createInterstitialAd(Activity activity, String adUnit) {
		return new IFLYInterstitialAd(activity, adUnit);
	}

	public void showAd() {
		dialog = StandIn.dialog(activity, "XunFei", click(), close());
		listener.onAdExposure();
	}

	public void destroyAd() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
