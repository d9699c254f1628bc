/*
 * Handles AdScoreService's timer messages on the looper it was created on. Message 1 runs one
 * checkTask round. Message 2 toasts the current task description, but only when score_msg and the
 * description are both non-empty.
 */
package com.ralvatro.offer.sdk.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ScoreHandler extends Handler {

	final AdScoreService service;

	ScoreHandler(AdScoreService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				service.checkTask();
				break;
			case 2: {
				if (service.wallInfo == null || service.wallInfo.score_msg == null || service.wallInfo.score_msg.equals("")) break;
				String desc = service.currentTaskDesc(service.wallInfo);
				if (desc == null || desc.equals("")) break;
				Toast.makeText(service.context,
					"任务完成条件: " + desc,2000).show();
			}
		}
		super.handleMessage(msg);
	}
}
