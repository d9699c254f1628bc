package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import standin.StandIn;

/**
 * Stand-in for the GDT ads SDK (outside code, not in the tree): the splash, fetched and shown in
 * its container as soon as it is made; it ticks each second and closes after 3 s or when the skip
 * view is tapped.
 */
public class SplashAD {
	private static final long SHOW_TIME = 3000;
	private final ViewGroup container;
	private final SplashADListener listener;
	private View view;

	public SplashAD(final Activity activity, ViewGroup container, View skipView, final String appId, final String posId,
			final SplashADListener listener, int fetchDelay) {
		this.container = container;
		this.listener = listener;
		if (skipView != null) {
			skipView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!StandIn.valid(appId) || !StandIn.valid(posId)) {
					listener.onNoAD(5004);
					return;
				}
				view = StandIn.placeholder(activity, "GDT splash", new Runnable() {
					@Override
					public void run() {
						listener.onADClicked();
					}
				});
				SplashAD.this.container.addView(view);
				listener.onADPresent();
				for (long left = SHOW_TIME; left >= 0; left -= 1000) {
					final long tick = left;
					StandIn.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (view == null) {
								return;
							}
							listener.onADTick(tick);
							if (tick == 0) {
								dismiss();
							}
						}
					}, SHOW_TIME - left);
				}
			}
		});
	}

	private void dismiss() {
		if (view != null) {
			container.removeView(view);
			view = null;
			listener.onADDismissed();
		}
	}
}
