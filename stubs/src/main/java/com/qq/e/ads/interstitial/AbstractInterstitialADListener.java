package com.qq.e.ads.interstitial;

/** Stand-in for the GDT ads SDK (outside code, not in the tree): the interstitial listener. */
public abstract class AbstractInterstitialADListener {
	public abstract void onADReceive();

	public abstract void onNoAD(int errorCode);

	public abstract void onADClicked();

	public abstract void onADClosed();
}
