package cn.ralrinor.android.video.listener;

/**
 * What the app hears of a video ad's request: succeeded, or failed with -1 (its app is installed
 * already), 0 (no ad), 1 (an invalid ad) or 2 (its files could not be kept).
 */
public interface VideoAdRequestListener {
	void onRequestSucceed();

	void onRequestFail(int code);
}
