package com.iflytek.voiceads;

/** Stand-in for the XunFei voice ads SDK (outside code, not in the tree): the ad listener. */
public interface IFLYAdListener {
	void onAdReceive();

	void onAdFailed(AdError error);

	void onAdClose();

	void onAdExposure();

	void onAdClick();

	void onConfirm();

	void onCancel();
}
