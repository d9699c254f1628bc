package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/** Stand-in for the Facebook Audience Network SDK (outside code, not in the tree): the banner view. */
public class AdView extends FrameLayout implements Ad {
	private final String placementId;
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		this.placementId = placementId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!StandIn.valid(placementId)) {
					listener.onError(AdView.this, new AdError("No fill"));
					return;
				}
				addView(StandIn.placeholder(getContext(), "Facebook", new Runnable() {
					@Override
					public void run() {
						listener.onAdClicked(AdView.this);
					}
				}));
				listener.onAdLoaded(AdView.this);
			}
		});
	}

	public void destroy() {
		removeAllViews();
	}
}
