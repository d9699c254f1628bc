package cn.ralrinor.android.video.listener;

/** What the app hears of a video ad's playing. */
public interface VideoAdListener {
	void onVideoLoadComplete();

	void onVideoPlayComplete();

	void onVideoPlayFail();

	void onVideoPlayInterrupt();
}
