package cn.ralrinor.android;

/** The interstitial's size: a 300x250 popup, or the whole screen. */
public enum InterstitialSize {
	SIZE_300X250, FULL_SCREEN
}
