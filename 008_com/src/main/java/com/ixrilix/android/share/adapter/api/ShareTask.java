package com.ixrilix.android.share.adapter.api;

/**
 * Posts a share off the main thread, with the token it was given.
 */
abstract class ShareTask extends Thread {
	final SinaApiAdapter adapter;
	final String token;

	ShareTask(SinaApiAdapter adapter, String token) {
		this.adapter = adapter;
		this.token = token;
	}
}
