package com.inmobi.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

/** Stand-in for the InMobi SDK (outside code, not in the tree): the banner view. */
public class InMobiBanner extends RelativeLayout {
	public enum AnimationType {
		ROTATE_HORIZONTAL_AXIS
	}

	public interface BannerAdListener {
		void onAdLoadSucceeded(InMobiBanner banner);

		void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

		void onAdDisplayed(InMobiBanner banner);

		void onAdDismissed(InMobiBanner banner);

		void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

		void onUserLeftApplication(InMobiBanner banner);

		void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);
	}

	private final long placementId;
	private BannerAdListener listener;

	public InMobiBanner(Activity activity, long placementId) {
		super(activity);
		this.placementId = placementId;
	}

	public void setAnimationType(AnimationType type) {
	}

	public void setExtras(Map<String, String> extras) {
	}

	public void setListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				InMobiAdRequestStatus failure = InMobiAdRequestStatus.check(placementId);
				if (failure != null) {
					listener.onAdLoadFailed(InMobiBanner.this, failure);
					return;
				}
				removeAllViews();
				addView(StandIn.placeholder(getContext(), "InMobi", new Runnable() {
					@Override
					public void run() {
						listener.onAdInteraction(InMobiBanner.this, new HashMap<Object, Object>());
					}
				}));
				listener.onAdLoadSucceeded(InMobiBanner.this);
			}
		});
	}
}
