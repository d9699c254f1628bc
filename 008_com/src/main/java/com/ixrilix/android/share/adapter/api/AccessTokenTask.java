package com.ixrilix.android.share.adapter.api;

/**
 * Swaps the sign-in's code for a token off the main thread.
 */
class AccessTokenTask extends Thread {
	final AuthRedirectClient client;
	final String code;

	AccessTokenTask(AuthRedirectClient client, String code) {
		this.client = client;
		this.code = code;
	}

	@Override
	public void run() {
		client.adapter.getAccessToken(code);
	}
}
