/*
 * Runs on its own thread to claim the service's wallInfo score through ScoreManager, printing and
 * dropping any exception.
 */
package com.ralvatro.offer.sdk.util;

import com.ralvatro.offer.sdk.score.ScoreManager;

class ScoreTask implements Runnable {

	final AdScoreService service;

	ScoreTask(AdScoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			ScoreManager.getInstance().claimScore(service.context, service.wallInfo);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}
