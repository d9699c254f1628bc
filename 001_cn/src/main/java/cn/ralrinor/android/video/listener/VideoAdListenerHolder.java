package cn.ralrinor.android.video.listener;

/** The video view that is playing, which a message (such as the ad's click) pauses. */
public class VideoAdListenerHolder {
	private static final VideoAdListenerHolder instance = new VideoAdListenerHolder();
	private VideoListener listener;

	public static VideoAdListenerHolder getInstance() {
		return instance;
	}

	public void setListener(VideoListener listener) {
		this.listener = listener;
	}

	public VideoListener getListener() {
		return listener;
	}
}
