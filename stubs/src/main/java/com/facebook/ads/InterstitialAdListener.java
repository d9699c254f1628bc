package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (outside code, not in the tree): the interstitial listener. */
public interface InterstitialAdListener extends AdListener {
	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
