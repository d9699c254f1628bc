/*
 * Serializable value object for one ad: its id, title, content, image, size, type, duration and
 * priority, a click URL, and six lists of tracking URLs for impression, click, download, close,
 * start and end events. Every getter returns the field itself and every setter only assigns, so a
 * list passed in is shared with whoever passed it, not copied.
 */
package com.talrelor.ad.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告数据
 */
public final class AdData implements Serializable {

	/**
	 * content, imageUrl and priority can be set but not read back here.
	 */
	private String advertId; // 广告id
	private String title; // 广告标题
	private String content; // 广告描述
	private String imageUrl; // 广告图片
	/**
	 * Width and height are plain ints with no unit or range check, and stay 0 until set.
	 */
	private int width;
	private int height;
	private String adType;
	/**
	 * Stays 0 until set; this class gives it no unit.
	 */
	private int duration;
	private int priority;
	private String clickUrl;
	/**
	 * Each tracking list stays null until its setter is called, so callers of these getters must
	 * handle null.
	 */
	private ArrayList impressionUrls; //展示跟踪url列表		
	private ArrayList clickUrls; //点击跟踪url列表
	private ArrayList downloadUrls; //下载跟踪url列表
	private ArrayList closeUrls; //关闭跟踪url列表
	private ArrayList startUrls; //开始跟踪url列表
	private ArrayList endUrls; //结束跟踪url列表
	
	public final String getAdvertId() {
		return advertId;
	}
	public final void setAdvertId(String advertId) {
		this.advertId = advertId;
	}
	/** The ad's page: what its formats show, and what a tap on the float icon opens. */
	public final String getClickUrl() {
		return clickUrl;
	}
	public final int getWidth() {
		return width;
	}
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getDuration() {
		return duration;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final String getAdType() {
		return adType;
	}

	public final void setAdType(String adType) {
		this.adType = adType;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Returns the stored list itself, so additions or removals made through it are seen by every
	 * other holder of this AdData.
	 */
	public final ArrayList getImpressionUrls() {
		return impressionUrls;
	}

	public final void setImpressionUrls(ArrayList impressionUrls) {
		this.impressionUrls = impressionUrls;
	}
	
	public final ArrayList getClickUrls() {
		return clickUrls;
	}

	public final void setClickUrls(ArrayList clickUrls) {
		this.clickUrls = clickUrls;
	}
	
	public final ArrayList getDownloadUrls() {
		return downloadUrls;
	}

	public final void setDownloadUrls(ArrayList downloadUrls) {
		this.downloadUrls = downloadUrls;
	}
	
	public final ArrayList getCloseUrls() {
		return closeUrls;
	}

	public final void setCloseUrls(ArrayList closeUrls) {
		this.closeUrls = closeUrls;
	}
	
	public final ArrayList getStartUrls() {
		return startUrls;
	}

	public final void setStartUrls(ArrayList startUrls) {
		this.startUrls = startUrls;
	}
	
	public final ArrayList getEndUrls() {
		return endUrls;
	}

	public final void setEndUrls(ArrayList endUrls) {
		this.endUrls = endUrls;
	}
}
