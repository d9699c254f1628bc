package com.inmobi.ads;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for the InMobi SDK (outside code, not in the tree): the interstitial, also used for
 * rewarded video. Closing it after it was shown completes the reward action.
 */
public class InMobiInterstitial {
	public interface InterstitialAdListener2 {
		void onAdLoadSucceeded(InMobiInterstitial ad);

		void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

		void onAdReceived(InMobiInterstitial ad);

		void onAdWillDisplay(InMobiInterstitial ad);

		void onAdDisplayed(InMobiInterstitial ad);

		void onAdDisplayFailed(InMobiInterstitial ad);

		void onAdDismissed(InMobiInterstitial ad);

		void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

		void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

		void onUserLeftApplication(InMobiInterstitial ad);
	}

	private final Activity activity;
	private final long placementId;
	private final InterstitialAdListener2 listener;
	private boolean ready;

	public InMobiInterstitial(Activity activity, long placementId, InterstitialAdListener2 listener) {
		this.activity = activity;
		this.placementId = placementId;
		this.listener = listener;
	}

	public void setExtras(Map<String, String> extras) {
	}

	public void load() {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				InMobiAdRequestStatus failure = InMobiAdRequestStatus.check(placementId);
				if (failure != null) {
					listener.onAdLoadFailed(InMobiInterstitial.this, failure);
					return;
				}
				ready = true;
				listener.onAdReceived(InMobiInterstitial.this);
				listener.onAdLoadSucceeded(InMobiInterstitial.this);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) {
			listener.onAdDisplayFailed(this);
			return;
		}
		ready = false;
		listener.onAdWillDisplay(this);
		StandIn.dialog(activity, "InMobi", new Runnable() {
			@Override
			public void run() {
				listener.onAdInteraction(InMobiInterstitial.this, new HashMap<Object, Object>());
			}
		}, new Runnable() {
			@Override
			public void run() {
				listener.onAdRewardActionCompleted(InMobiInterstitial.this, new HashMap<Object, Object>());
				listener.onAdDismissed(InMobiInterstitial.this);
			}
		});
		listener.onAdDisplayed(this);
	}
}
