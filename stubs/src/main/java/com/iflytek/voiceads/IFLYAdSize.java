package com.iflytek.voiceads;

/** Stand-in for the XunFei voice ads SDK (outside code, not in the tree): the ad sizes. */
public class IFLYAdSize {
	public static final IFLYAdSize BANNER = new IFLYAdSize();
	public static final IFLYAdSize INTERSTITIAL = new IFLYAdSize();
	public static final IFLYAdSize FULLSCREEN = new IFLYAdSize();
}
