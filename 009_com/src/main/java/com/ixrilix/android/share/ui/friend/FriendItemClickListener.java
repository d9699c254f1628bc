package com.ixrilix.android.share.ui.friend;

import android.view.View;
import android.widget.AdapterView;

import com.ixrilix.android.share.util.widget.ContactItem;

/**
 * Hands the name tapped in the friend list to the picker's listener.
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendSelectView owner;

	FriendItemClickListener(FriendSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.selectListener != null) {
			owner.selectListener.onSelectShareFrien(((ContactItem) owner.adapter.getItem(position)).getName());
		}
	}
}
