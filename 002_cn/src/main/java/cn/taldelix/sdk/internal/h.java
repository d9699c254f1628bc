package cn.taldelix.sdk.internal;

/**
 * The SDK's switches, all off by default.
 */
public final class h {
	/** Serve the built-in fallback ad in place of the server's answer. */
	public static boolean a = false;
	/** The fallback ad opens its link in the app. */
	public static boolean b = false;
	/** The fallback ad's refresh interval, in seconds. */
	public static int c = 30;
}
