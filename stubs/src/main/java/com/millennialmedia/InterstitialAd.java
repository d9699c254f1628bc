package com.millennialmedia;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for the Millennial Media SDK (outside code, not in the tree): the interstitial. A load
 * while one is under way or waiting to be shown is ignored; showing an ad that has not loaded
 * throws.
 */
public class InterstitialAd {
	public interface InterstitialListener {
		void onLoaded(InterstitialAd ad);

		void onLoadFailed(InterstitialAd ad, InterstitialErrorStatus errorStatus);

		void onShown(InterstitialAd ad);

		void onShowFailed(InterstitialAd ad, InterstitialErrorStatus errorStatus);

		void onClosed(InterstitialAd ad);

		void onClicked(InterstitialAd ad);

		void onAdLeftApplication(InterstitialAd ad);

		void onExpired(InterstitialAd ad);
	}

	public static class InterstitialAdMetadata {
	}

	public static class DisplayOptions {
		public DisplayOptions setImmersive(boolean immersive) {
			return this;
		}
	}

	public static class InterstitialErrorStatus {
		private final int code;

		InterstitialErrorStatus(int code) {
			this.code = code;
		}

		@Override
		public String toString() {
			return "InterstitialErrorStatus " + code;
		}
	}

	private final String placementId;
	private InterstitialListener listener;
	private boolean loading;
	private boolean loaded;

	private InterstitialAd(String placementId) {
		this.placementId = placementId;
	}

	public static InterstitialAd createInstance(String placementId) throws MMException {
		return new InterstitialAd(placementId);
	}

	public void setListener(InterstitialListener listener) {
		this.listener = listener;
	}

	public void load(Context context, InterstitialAdMetadata metadata) {
		if (loading || loaded) {
			return;
		}
		loading = true;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				loading = false;
				loaded = StandIn.valid(placementId);
				if (loaded) {
					listener.onLoaded(InterstitialAd.this);
				} else {
					listener.onLoadFailed(InterstitialAd.this, new InterstitialErrorStatus(7));
				}
			}
		});
	}

	public void show(Activity activity, DisplayOptions options) throws MMException {
		if (!loaded) {
			throw new MMException("no ad loaded");
		}
		loaded = false;
		StandIn.dialog(activity, "Millennial", new Runnable() {
			@Override
			public void run() {
				listener.onClicked(InterstitialAd.this);
			}
		}, new Runnable() {
			@Override
			public void run() {
				listener.onClosed(InterstitialAd.this);
			}
		});
		listener.onShown(this);
	}

	public boolean hasExpired() {
		return false;
	}
}
