package net.youmi.android.nm.vdo;

/** Stand-in for the YouMi ads SDK (outside code, not in the tree): the video listener. */
public interface VideoAdListener {
	void onPlayStarted();

	void onPlayInterrupted();

	void onPlayFailed(int errorCode);

	void onPlayCompleted();
}
