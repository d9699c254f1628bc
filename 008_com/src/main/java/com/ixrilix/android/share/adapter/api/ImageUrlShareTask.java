package com.ixrilix.android.share.adapter.api;

class ImageUrlShareTask extends ShareTask {
	ImageUrlShareTask(SinaApiAdapter adapter, String token) {
		super(adapter, token);
	}

	@Override
	public void run() {
		adapter.shareTextAndImgUrl(token);
	}
}
