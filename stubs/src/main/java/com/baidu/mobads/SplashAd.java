package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.StandIn;

/**
 * Stand-in for the Baidu mobile ads SDK (outside code, not in the tree): the splash, shown in its
 * container as soon as it is made and closed after 3 s; it needs the app id and a placement id.
 */
public class SplashAd {
	public SplashAd(final Context context, final ViewGroup container, final SplashAdListener listener, final String placeId,
			boolean canClick) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!StandIn.valid(AdView.appSid) || !StandIn.valid(placeId)) {
					listener.onAdFailed("no ad for placement \"" + placeId + "\"");
					return;
				}
				final View view = StandIn.placeholder(context, "Baidu splash", new Runnable() {
					@Override
					public void run() {
						listener.onAdClick();
					}
				});
				container.addView(view);
				listener.onAdPresent();
				StandIn.postDelayed(new Runnable() {
					@Override
					public void run() {
						container.removeView(view);
						listener.onAdDismissed();
					}
				}, 3000);
			}
		});
	}
}
