package com.fenvezo.sdk.core;

/**
 * A banner ad's HTML, and when it was first shown.
 */
public class AdContent {
	private final String html;
	private long showTime;

	public AdContent(String html) {
		this.html = html;
	}

	public String getHtml() {
		return html;
	}

	public long getShowTime() {
		return showTime;
	}

	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	@Override
	public String toString() {
		return html;
	}
}
