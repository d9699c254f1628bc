package com.oupeng.ad.sdk.utils;

/** Stand-in for the Oupeng ads SDK (outside code, not in the tree): the interstitial sizes. */
public enum InterstitialSizeEnum {
	NORMAL
}
