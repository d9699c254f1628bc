package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

import standin.StandIn;

/** Stand-in for the InMobi SDK (outside code, not in the tree): one native ad. */
public class InMobiNative {
	public interface NativeAdListener {
		void onAdLoadSucceeded(InMobiNative ad);

		void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

		void onAdFullScreenDismissed(InMobiNative ad);

		void onAdFullScreenWillDisplay(InMobiNative ad);

		void onAdFullScreenDisplayed(InMobiNative ad);

		void onUserWillLeaveApplication(InMobiNative ad);

		void onAdImpressed(InMobiNative ad);

		void onAdClicked(InMobiNative ad);

		void onMediaPlaybackComplete(InMobiNative ad);

		void onAdStatusChanged(InMobiNative ad);

		void onUserSkippedMedia(InMobiNative ad);
	}

	private final long placementId;
	private final NativeAdListener listener;

	public InMobiNative(Context context, long placementId, NativeAdListener listener) {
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
					listener.onAdLoadFailed(InMobiNative.this, failure);
				} else {
					listener.onAdLoadSucceeded(InMobiNative.this);
				}
			}
		});
	}

	public String getAdTitle() {
		return "InMobi native " + placementId;
	}

	public String getAdDescription() {
		return "InMobi native ad";
	}

	public String getAdLandingPageUrl() {
		return "";
	}

	public String getAdIconUrl() {
		return "";
	}
}
