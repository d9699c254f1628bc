package com.ralvatro.offer.sdk.view;

import android.webkit.DownloadListener;

import com.ralvatro.offer.sdk.score.DownloadManager;

/** A download from the ad's page is the ad's app: it goes through the SDK's download, for its reward. */
class WebDownloadListener implements DownloadListener {
	final WebActivity activity;

	WebDownloadListener(WebActivity activity) {
		this.activity = activity;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.wallInfo.resourceUrl = url;
		DownloadManager.getInstance(activity, null).onItemClick(activity, activity.wallInfo);
	}
}
