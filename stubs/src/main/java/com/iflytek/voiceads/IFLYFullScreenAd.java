package com.iflytek.voiceads;

import android.app.Activity;
import android.app.Dialog;

import standin.StandIn;

/**
 * Stand-in for the XunFei voice ads SDK (outside code, not in the tree): the full-screen ad, which
 * closes by itself after "show_time_fullscreen" milliseconds.
 */
public class IFLYFullScreenAd extends IFLYAd {
	private final Activity activity;

	private IFLYFullScreenAd(Activity activity, String adUnit) {
		super(adUnit);
		this.activity = activity;
	}

	public static IFLYFullScreenAd createFullScreenAd(Activity activity, String adUnit) {
		return new IFLYFullScreenAd(activity, adUnit);
	}

	public void showAd() {
		final Dialog dialog = StandIn.dialog(activity, "XunFei", click(), close());
		listener.onAdExposure();
		String time = parameters.get("show_time_fullscreen");
		StandIn.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			}
		}, time == null ? 5000 : Long.parseLong(time));
	}
}
