package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (outside code, not in the tree): the ad listener. */
public interface AdListener {
	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
