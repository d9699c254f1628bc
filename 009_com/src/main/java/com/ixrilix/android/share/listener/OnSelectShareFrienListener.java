package com.ixrilix.android.share.listener;

/**
 * Hears the friend picked in the friend picker, or "" when the user went back.
 */
public interface OnSelectShareFrienListener {
	void onSelectShareFrien(String name);
}
