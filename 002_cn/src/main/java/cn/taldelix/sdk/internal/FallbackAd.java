package cn.taldelix.sdk.internal;

/**
 * The SDK's switches, all off by default.
 */
public final class FallbackAd {
	/** Serve the built-in fallback ad in place of the server's answer. */
	public static boolean enabled = false;
	/** The fallback ad opens its link in the app. */
	public static boolean showInApp = false;
	/** The fallback ad's refresh interval, in seconds. */
	public static int refreshInterval = 30;
}
