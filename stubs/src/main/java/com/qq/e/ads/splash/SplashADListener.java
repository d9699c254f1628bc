package com.qq.e.ads.splash;

/** Stand-in for the GDT ads SDK (outside code, not in the tree): the splash listener. */
public interface SplashADListener {
	void onADDismissed();

	void onNoAD(int errorCode);

	void onADPresent();

	void onADClicked();

	void onADTick(long millisUntilFinished);
}
