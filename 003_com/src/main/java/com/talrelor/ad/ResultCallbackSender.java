package com.talrelor.ad;

import android.content.Context;

import com.talrelor.ad.util.ResponseResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A CallbackSender whose answers go to a listener.
 */
final class ResultCallbackSender extends CallbackSender {
	private CallbackResultListener listener;

	ResultCallbackSender(Context context, ArrayList<String> urls, HashMap<String, String> params, CallbackResultListener listener) {
		super(context, urls, params);
		this.listener = listener;
	}

	@Override
	void onResult(ResponseResult result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
