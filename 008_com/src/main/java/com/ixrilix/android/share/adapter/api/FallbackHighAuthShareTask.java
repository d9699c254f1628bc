package com.ixrilix.android.share.adapter.api;

class FallbackHighAuthShareTask extends ShareTask {
	FallbackHighAuthShareTask(SinaApiAdapter adapter, String token) {
		super(adapter, token);
	}

	@Override
	public void run() {
		adapter.shareTextAndImg(token);
	}
}
