package com.ixrilix.android.share.listener;

/**
 * What the app hears of a share: the start and end of the sign-in, and the end of the share.
 */
public interface ShareListener {
	void onOAuthStart();

	void onOAuthFinish(boolean success, String token, String uid, int expiresIn, String msg);

	void onShareFinish(boolean success, String errorCode, String msg);
}
