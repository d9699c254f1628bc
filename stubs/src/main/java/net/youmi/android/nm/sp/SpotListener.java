package net.youmi.android.nm.sp;

/** Stand-in for the YouMi ads SDK (outside code, not in the tree): the spot and splash listener. */
public interface SpotListener {
	void onShowSuccess();

	void onShowFailed(int errorCode);

	void onSpotClosed();

	void onSpotClicked(boolean isWebPage);
}
