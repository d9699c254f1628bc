package com.ixrilix.android.share.ui.friend;

/**
 * Scrolls the friend list to the first name of the letter touched on the side bar.
 */
class SideBarLetterListener implements IxrilixFriendSideBar.OnLetterChangedListener {
	final FriendSelectView owner;

	SideBarLetterListener(FriendSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onLetterChanged(String letter) {
		if (owner.adapter == null) {
			return;
		}
		int position = owner.adapter.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			owner.listView.setSelection(position);
		}
	}
}
