package com.ixrilix.android.share.adapter.api;

class FallbackTextOnlyShareTask extends ShareTask {
	FallbackTextOnlyShareTask(SinaApiAdapter adapter, String token) {
		super(adapter, token);
	}

	@Override
	public void run() {
		adapter.shareTextAndImg(token);
	}
}
