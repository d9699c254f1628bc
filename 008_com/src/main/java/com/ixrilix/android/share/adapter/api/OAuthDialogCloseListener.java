package com.ixrilix.android.share.adapter.api;

import android.content.DialogInterface;

/**
 * The user closed the sign-in dialog: the sign-in, and the share, end there.
 */
class OAuthDialogCloseListener implements DialogInterface.OnCancelListener {
	final SinaApiAdapter adapter;

	OAuthDialogCloseListener(SinaApiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		adapter.sendOAuthAndShareFinish(false, "", "", -1, "6", "oauth cancelled");
	}
}
