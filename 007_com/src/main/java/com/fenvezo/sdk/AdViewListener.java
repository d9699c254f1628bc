package com.fenvezo.sdk;

/**
 * What the app hears of an AdView; every event comes on the main thread.
 */
public interface AdViewListener {
	void onAdReady();

	void onAdShow();

	void onAdClick();

	/** reason: a JSON text, or null. */
	void onAdFailed(String reason);

	void onDismiss();

	/** event: a JSON text, e.g. {"nativeAds":[...]}, {"needFinish":true} or {"lpClose":true}. */
	void onEvent(String event);
}
