/*
 * Background job for DetailSDK: it fetches the offer's details into sdk.info, then posts 0 to the
 * SDK handler and starts WallReportTask, or posts 1 when nothing came back.
 */
package com.ralvatro.offer.sdk.view;

import android.content.Context;

import com.ralvatro.offer.sdk.widget.WallInfo;

class DetailFetchTask implements Runnable {
	final DetailSDK sdk;
	private final Context context;
	private final WallInfo wallInfo;

	DetailFetchTask(DetailSDK paramDetailSDK, Context paramContext,WallInfo paramWallInfo) {
		this.sdk = paramDetailSDK;
		this.context = paramContext;
		this.wallInfo = paramWallInfo;
	}

	public void run() {
		this.sdk.info = this.sdk.detailFromServer(this.context, this.wallInfo.id);
		// Both paths skip posting when no handler was given; in that case a successful fetch also
		// skips the report thread.
		if ((this.sdk.info != null) && (this.sdk.mHandler != null)){
			this.sdk.mHandler.sendEmptyMessage(0);
			new Thread(new WallReportTask(this.context, this.wallInfo)).start();
			return;
		}
		if (this.sdk.mHandler != null) {
			this.sdk.mHandler.sendEmptyMessage(1);
		}
	}
}
