package com.ralvatro.offer.plaque;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download link in the interstitial's page opens outside, in the app that handles it. */
class PlaqueDownloadListener implements DownloadListener {
	private final Context context;

	PlaqueDownloadListener(Context context) {
		this.context = context;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
