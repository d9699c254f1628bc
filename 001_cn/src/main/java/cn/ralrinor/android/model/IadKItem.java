package cn.ralrinor.android.model;

import android.content.Context;

/** An ad known only by its click target. */
public class IadKItem extends AdInfo {
	String clickUrl;

	public String getClickUrl() {
		return clickUrl;
	}

	@Override
	public boolean isValid(Context ctx) {
		return given(adId, clickUrl);
	}
}
