package com.iflytek.voiceads;

import java.util.List;

/** Stand-in for the XunFei voice ads SDK (outside code, not in the tree): the native listener. */
public interface IFLYNativeListener {
	void onADLoaded(List list);

	void onAdFailed(AdError error);

	void onConfirm();

	void onCancel();
}
