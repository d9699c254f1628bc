package com.ixrilix.android.share.adapter.api;

class ImageUrlHighAuthShareTask extends ShareTask {
	ImageUrlHighAuthShareTask(SinaApiAdapter adapter, String token) {
		super(adapter, token);
	}

	@Override
	public void run() {
		adapter.shareTextAndImgUrl(token);
	}
}
