package cn.ralrinor.android;

/** The splash-style full-screen ad, which an interstitial of that kind shows. */
public class SplashAd {
	/** Whether it is on the screen now. */
	public static boolean isShowing = false;
}
