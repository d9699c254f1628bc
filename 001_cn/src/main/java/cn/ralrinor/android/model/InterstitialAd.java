package cn.ralrinor.android.model;

import android.content.Context;

/** A popup's large image ad, known by its click target. */
public class InterstitialAd extends IadKItem {
	String largeImageUrl;

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	@Override
	public boolean isValid(Context ctx) {
		return given(adId, clickUrl, largeImageUrl);
	}

	@Override
	public String[] resources() {
		return new String[] { largeImageUrl };
	}
}
