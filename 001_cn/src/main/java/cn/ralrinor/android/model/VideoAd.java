/*
 * Model for a video ad that keeps its own id and rsd fields. isValid requires ad id, rsd, origin
 * and file to be non-empty. resources lists the video file, cover picture and background, and
 * isReady defers entirely to AdInfo.
 */
package cn.ralrinor.android.model;

import android.content.Context;
import android.text.TextUtils;

public class VideoAd extends AdInfo {
	String adId;
	/**
	 * This is what getRsd returns; the event tasks skip the ad when it is empty, and
	 * AdParamsBuilder hashes it into the signature.
	 */
	String rsd;
	String origin;
	String background;
	String showPosition;
	// 是否覆盖
	String overlay;
	String packageName;
	// 展现样式
	String showMode;
	String picture;
	String file;
	String size;
	String time;
	// 是否自动播放
	String autoPlay;
	String itemId;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	@Override
	public String getRsd() {
		return rsd;
	}

	@Override
	public void setRsd(String rsd) {
		this.rsd = rsd;
	}

	@Override
	public String getAdId() {
		return adId;
	}

	@Override
	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setShowPosition(String showPosition) {
		this.showPosition = showPosition;
	}

	public void setOverlay(String overlay) {
		this.overlay = overlay;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(String autoPlay) {
		this.autoPlay = autoPlay;
	}

	/**
	 * Fields print with short keys, such as o for origin and bg for background, and null fields
	 * print as "null".
	 */
	@Override
	public String toString() {
		return "VideoAd [rsd=" + rsd + ", id=" + adId + ", o=" + origin
				+ ", bg=" + background + ", spos=" + showPosition + ", ow="
				+ overlay + ", pname=" + packageName + ", smode=" + showMode
				+ ", pic=" + picture + ", file=" + file + ", size=" + size
				+ ", time=" + time + ", autoPlay=" + autoPlay + ", itemid="
				+ itemId + "]";
	}

	/**
	 * Returns false when any of adId, rsd, origin or file is empty, while an empty picture or
	 * background still passes. For example, an ad with rsd set but an empty file gives false.
	 */
	@Override
	public boolean isValid(Context ctx) {
		try {
			if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(rsd) || TextUtils.isEmpty(origin) 
					|| TextUtils.isEmpty(file)) {
				return false;
			}
			return true;
		} catch (Exception e) {
		}
		return true;
	}

	/** The video, its cover and its background, which are kept before it plays. */
	@Override
	public String[] resources() {
		// The array order is file, picture, background, and an entry is null if its setter was
		// never called.
		return new String[] { file, picture, background };
	}

	@Override
	public boolean isReady(Context ctx) {
		// This adds nothing to AdInfo's readiness check.
		return super.isReady(ctx);
	}

}
