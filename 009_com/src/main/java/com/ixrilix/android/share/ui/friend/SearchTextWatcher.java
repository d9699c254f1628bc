/*
 * Forwards every change of the search field's text to FriendSelectView.filterFriends, so the list
 * is refiltered on each keystroke using the field's whole current text; the before and after
 * callbacks do nothing.
 */
package com.ixrilix.android.share.ui.friend;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final FriendSelectView owner;

	SearchTextWatcher(FriendSelectView owner) {
		this.owner = owner;
	}

	// 当输入框内容改变的时候调用
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 根据关键字，过滤出找到的联系人
		owner.filterFriends(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
