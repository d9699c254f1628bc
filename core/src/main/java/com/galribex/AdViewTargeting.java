package com.galribex;

/**
 * The host app's settings for the networks that offer a choice.
 */
public class AdViewTargeting {
	/** The IxriLix ad form: 0 full screen, 1 interstitial. */
	public static int ixriLixView = 0;
}
