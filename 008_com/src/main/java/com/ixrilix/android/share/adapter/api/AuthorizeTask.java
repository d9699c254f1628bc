package com.ixrilix.android.share.adapter.api;

/**
 * Posted through the handler, so that the sign-in dialog opens on the main thread.
 */
class AuthorizeTask implements Runnable {
	final SinaApiAdapter adapter;

	AuthorizeTask(SinaApiAdapter adapter) {
		this.adapter = adapter;
	}

	public void run() {
		adapter.showOauthShare();
	}
}
