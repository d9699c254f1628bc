package cn.ralrinor.android.ads.click;

/** The app's listener for the clicks on an ad known by its click target, if it set one. */
public class IadKListenerHolder {
	/** Hears the id of the ad that was clicked. */
	public interface Listener {
		void onAdClick(int adId);
	}

	private static final IadKListenerHolder instance = new IadKListenerHolder();
	private Listener listener;

	public static IadKListenerHolder getInstance() {
		return instance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public Listener getListener() {
		return listener;
	}
}
