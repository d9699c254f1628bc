package cn.ralrinor.android.model;

import android.content.Context;

/** A full-screen (splash-style) ad: its image, or its large image, and its click target. */
public class AdData extends AdInfo {
	String clickUrl, imageUrl, largeImageUrl;

	public String getClickUrl() {
		return clickUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	@Override
	public boolean isValid(Context ctx) {
		return given(adId, clickUrl) && (given(imageUrl) || given(largeImageUrl));
	}

	@Override
	public String[] resources() {
		return new String[] { imageUrl, largeImageUrl };
	}

	@Override
	public String toString() {
		return "AdData[id=" + adId + ", rsd=" + rsd + ", click=" + clickUrl + ", image=" + imageUrl + "]";
	}
}
