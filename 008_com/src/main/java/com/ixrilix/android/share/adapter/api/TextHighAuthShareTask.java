package com.ixrilix.android.share.adapter.api;

class TextHighAuthShareTask extends ShareTask {
	TextHighAuthShareTask(SinaApiAdapter adapter, String token) {
		super(adapter, token);
	}

	@Override
	public void run() {
		adapter.shareText(token);
	}
}
