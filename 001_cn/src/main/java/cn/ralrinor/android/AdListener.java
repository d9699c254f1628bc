package cn.ralrinor.android;

/** What the app hears of a banner or an interstitial. */
public interface AdListener {
	void onReceiveSuccess();

	void onReceiveFail(int errorCode);

	void onPresentScreen();

	void onDismissScreen();

	void onAdSwitch();
}
