package com.ixrilix.android.share.adapter.api;

class TextOnlyShareTask extends ShareTask {
	TextOnlyShareTask(SinaApiAdapter adapter, String token) {
		super(adapter, token);
	}

	@Override
	public void run() {
		adapter.shareText(token);
	}
}
