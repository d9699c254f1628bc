package com.talrelor.ad;

import android.os.Message;

import com.talrelor.ad.util.ResponseResult;
import com.talrelor.ad.util.ResultStatus;

/**
 * Hands a callback's answer to the ad page's handler, on its thread.
 */
final class CallbackResultListener {
	final AdActivity owner;

	CallbackResultListener(AdActivity owner) {
		this.owner = owner;
	}

	void onResult(ResponseResult result) {
		if (result.status == ResultStatus.SUCCESS) {
			Message.obtain(owner.messageHandler, 0, result.message.trim()).sendToTarget();
		}
	}
}
