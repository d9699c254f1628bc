package com.ralvatro.offer.sdk.view;

import android.view.View;

/** Hears which page of a GalleryPager is showing. */
public interface OnItemSelectedListener {
	void onItemSelected(View view, int position);
}
