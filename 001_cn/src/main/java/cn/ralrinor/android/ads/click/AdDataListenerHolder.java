package cn.ralrinor.android.ads.click;

/** The app's listener for the clicks on a full-screen ad, if it set one. */
public class AdDataListenerHolder {
	/** Hears the id of the ad that was clicked. */
	public interface Listener {
		void onAdClick(int adId);
	}

	private static final AdDataListenerHolder instance = new AdDataListenerHolder();
	private Listener listener;

	public static AdDataListenerHolder getInstance() {
		return instance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public Listener getListener() {
		return listener;
	}
}
