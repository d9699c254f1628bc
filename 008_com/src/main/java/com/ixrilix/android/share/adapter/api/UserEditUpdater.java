/*
 * A Runnable posted to the adapter's handler that opens the share edit view through showUserEdit,
 * using the token and user id it was built with.
 */
package com.ixrilix.android.share.adapter.api;

class UserEditUpdater implements Runnable {
	private String userId;
	private String accessToken;
	final SinaApiAdapter adapter;

	public UserEditUpdater(SinaApiAdapter _adapter, String token, String id) {
		adapter = _adapter;
		accessToken = token;
		userId = id;
	}

	public void run() {
		adapter.showUserEdit(accessToken, userId, true);
	}
}
