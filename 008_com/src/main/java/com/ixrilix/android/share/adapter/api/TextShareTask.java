package com.ixrilix.android.share.adapter.api;

class TextShareTask extends ShareTask {
	TextShareTask(SinaApiAdapter adapter, String token) {
		super(adapter, token);
	}

	@Override
	public void run() {
		adapter.shareText(token);
	}
}
