package cn.ralrinor.android.model;

import android.content.Context;

/**
 * A popup's image ad: the image, a background, a title and subtitle in textColor ("0" to "3"), and
 * its click target. Not an AdItem, whose standard layout would take the image's place.
 */
public class ImageAdItem extends IadKItem {
	String imageUrl, backgroundUrl, title, subtitle, textColor;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTextColor() {
		return textColor;
	}

	@Override
	public boolean isValid(Context ctx) {
		return given(adId, imageUrl);
	}

	@Override
	public String[] resources() {
		return new String[] { imageUrl, backgroundUrl };
	}
}
