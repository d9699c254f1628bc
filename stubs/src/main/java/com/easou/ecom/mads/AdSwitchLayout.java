package com.easou.ecom.mads;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * Stand-in for the Easou ads SDK (outside code, not in the tree): a banner that loads as soon as it
 * is made; an empty id fails.
 */
public class AdSwitchLayout extends FrameLayout {
	public enum AdType {
		BANNER
	}

	private AdSwitchListener listener;

	public AdSwitchLayout(final Activity activity, AdType type, final String id) {
		super(activity);
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (!StandIn.valid(id)) {
					listener.onFailedToReceiveAd();
					return;
				}
				addView(StandIn.placeholder(activity, "Easou", new Runnable() {
					@Override
					public void run() {
						listener.onClick();
					}
				}));
				listener.onReceiveAd();
				listener.onShowAd();
			}
		});
	}

	public void setAdSwitchListener(AdSwitchListener listener) {
		this.listener = listener;
	}
}
