package com.fenvezo.sdk.utils;

/**
 * The SDK's settings.
 */
public class AdConfig {
	/** The ad server; an app or a test may point it elsewhere. */
	public static String serverUrl = "https://api.adserver.example/v1/json";
	/** The banner rotator's wait before it looks into an empty queue again, in ms. */
	public static int retryDelay = 1000;
	/** How many banner ads the queue holds. */
	public static int queueCapacity = 20;
}
