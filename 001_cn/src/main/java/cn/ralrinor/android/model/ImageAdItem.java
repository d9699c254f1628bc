package cn.ralrinor.android.model;

import android.content.Context;

/** A popup's image ad: the image, a background, a title and subtitle in textColor ("0" to "3"). */
public class ImageAdItem extends AdItem {
	@Override
	public boolean isValid(Context ctx) {
		return given(adId, imageUrl);
	}
}
