package com.ralvatro.offer.sdk.view;

import android.view.View;

class WebBackListener implements View.OnClickListener {
	final WebActivity activity;

	WebBackListener(WebActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.closePage();
	}
}
