package cn.ralrinor.android.appwall;

/** What the app hears of the app wall: an app's page shown and closed, and the wall closed. */
public interface AppWallListener {
	void onAdPresentScreen();

	void onAdDismissScreen();

	void onAppWallDismissScreen();
}
