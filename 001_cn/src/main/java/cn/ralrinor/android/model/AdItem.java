package cn.ralrinor.android.model;

import android.content.Context;

/**
 * A banner's ad: a text, an image, an HTML item (title, subtitle, side images) or a web page
 * (url, a page or a .zip bundle). textColor is "0" to "3"; clickable "1" with clickType "1"
 * makes the whole item a button.
 */
public class AdItem extends AdInfo {
	String clickUrl, url, text, title, subtitle, imageUrl, backgroundUrl, leftImageUrl, rightImageUrl;
	String textColor, clickable, clickType, configInfo, effectType;

	public String getClickUrl() {
		return clickUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public String getLeftImageUrl() {
		return leftImageUrl;
	}

	public String getRightImageUrl() {
		return rightImageUrl;
	}

	public String getTextColor() {
		return textColor;
	}

	public String getClickable() {
		return clickable;
	}

	public String getClickType() {
		return clickType;
	}

	public String getConfigInfo() {
		return configInfo;
	}

	public String getEffectType() {
		return effectType;
	}

	/** An id, a click target, and something to show. */
	@Override
	public boolean isValid(Context ctx) {
		return given(adId, clickUrl) && (given(text) || given(title) || given(imageUrl) || given(url));
	}

	@Override
	public String[] resources() {
		return new String[] { imageUrl, backgroundUrl, leftImageUrl, rightImageUrl };
	}

	@Override
	public String toString() {
		return "AdItem[id=" + adId + ", rsd=" + rsd + ", click=" + clickUrl + ", title=" + title + ", text=" + text + "]";
	}
}
