package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (outside code, not in the tree): its settings. */
public class AdSettings {
	public static void addTestDevice(String deviceHash) {
	}
}
