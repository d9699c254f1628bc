package net.youmi.android.nm.bn;

/** Stand-in for the YouMi ads SDK (outside code, not in the tree): the banner listener. */
public interface BannerViewListener {
	void onRequestSuccess();

	void onSwitchBanner();

	void onRequestFailed();
}
