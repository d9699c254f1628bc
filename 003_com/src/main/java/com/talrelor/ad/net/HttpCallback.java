package com.talrelor.ad.net;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.HashMap;

/**
 * A request of the ad page that shows a waiting message while it runs.
 */
public abstract class HttpCallback {
	protected final Activity activity;
	private String loadingMessage;
	private ProgressDialog progress;

	protected HttpCallback(Activity activity) {
		this.activity = activity;
	}

	public void setLoadingMessage(String message) {
		this.loadingMessage = message;
	}

	public abstract void request(HashMap<String, String> params);

	protected void showLoading() {
		if (loadingMessage != null) {
			progress = ProgressDialog.show(activity, null, loadingMessage, true);
		}
	}

	protected void hideLoading() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}
}
