package com.easou.ecom.mads;

/** Stand-in for the Easou ads SDK (outside code, not in the tree): the interstitial sizes. */
public class InterstitialAd {
	public enum AdSize {
		SIZE_300x250
	}
}
