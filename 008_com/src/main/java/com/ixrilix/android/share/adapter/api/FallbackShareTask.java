package com.ixrilix.android.share.adapter.api;

class FallbackShareTask extends ShareTask {
	FallbackShareTask(SinaApiAdapter adapter, String token) {
		super(adapter, token);
	}

	@Override
	public void run() {
		adapter.shareTextAndImg(token);
	}
}
