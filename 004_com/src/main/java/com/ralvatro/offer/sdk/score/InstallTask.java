/*
 * Runnable that claims score for one offer through ScoreManager with the context it was given;
 * tryStartDownload runs it on a new thread when the offer has no delay.
 */
package com.ralvatro.offer.sdk.score;

import android.content.Context;

import com.ralvatro.offer.sdk.widget.WallInfo;

class InstallTask implements Runnable {
	private final Context context;
	private final WallInfo wallInfo;
	

	InstallTask(Context context,  WallInfo wallInfo) {
		this.context = context;
		this.wallInfo = wallInfo;
	}

	@Override
	public void run() {
		ScoreManager.getInstance().claimScore(context,wallInfo);
	}
}
