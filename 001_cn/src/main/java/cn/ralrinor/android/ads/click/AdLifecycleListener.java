package cn.ralrinor.android.ads.click;

/** Hears an ad's landing screen open and close, so that the ad behind it can wait. */
public interface AdLifecycleListener {
	void onAdShow();

	void onAdClose();
}
