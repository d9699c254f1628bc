package cn.ralrinor.android.model;

import android.content.Context;

/**
 * An app's ad: its icon, title and subtitle, its page's facts (rating, size, version,
 * downloads, screenshots as comma-joined addresses) and its APK. style "2" adds "more" to the
 * banner; layoutType "0" to "2" picks the interstitial card's layout.
 */
public class BannerAdInfo extends AdInfo {
	String title, subtitle, iconUrl, style, layoutType, rating, description, screenshots;
	String packageName, version, updateTime, category, size, downloadCount, downloadUrl;

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getStyle() {
		return style;
	}

	public String getLayoutType() {
		return layoutType;
	}

	public String getRating() {
		return rating;
	}

	public String getDescription() {
		return description;
	}

	public String getScreenshots() {
		return screenshots;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersion() {
		return version;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getCategory() {
		return category;
	}

	public String getSize() {
		return size;
	}

	public String getDownloadCount() {
		return downloadCount;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	@Override
	public boolean isValid(Context ctx) {
		return given(adId, title, iconUrl, downloadUrl);
	}

	@Override
	public String[] resources() {
		return new String[] { iconUrl };
	}

	@Override
	public String toString() {
		return "BannerAdInfo[id=" + adId + ", rsd=" + rsd + ", title=" + title + ", package=" + packageName + "]";
	}
}
