/*
 * A Runnable posted to the adapter's handler that gives the friend names to the edit dialog. It
 * does nothing when the dialog is null or the list is null or empty.
 */
package com.ixrilix.android.share.adapter.api;

import com.ixrilix.android.share.ui.DialogEdit;

import java.util.List;

class FriendListUpdater implements Runnable {

	private DialogEdit dialog;
	private List friendNames;
	final SinaApiAdapter adapter;

	public FriendListUpdater(SinaApiAdapter _adapter, List _friendNames, DialogEdit _dialog) {
		adapter = _adapter;
		friendNames = _friendNames;
		dialog = _dialog;
	}

	public void run() {
		boolean flag = dialog != null && friendNames != null && friendNames.size() > 0;
		if (flag) {
			dialog.setFriendNames(friendNames);
		}
	}

}
