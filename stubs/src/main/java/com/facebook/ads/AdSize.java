package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (outside code, not in the tree): the banner sizes. */
public class AdSize {
	public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
