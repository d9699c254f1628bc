/*
 * Main-thread handler for AdScoreService: message 1 runs one poll, and message 2 shows the task
 * condition once.
 */
package com.ralvatro.offer.sdk.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ScoreMessageHandler extends Handler {
	final AdScoreService service;

	ScoreMessageHandler(AdScoreService tscoreService) {
		service = tscoreService;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			service.pollTask();
			break;

		case 2:

			// The current task description only decides whether to toast; the toast text is always
			// score_msg.
			if (service.wallInfo != null && service.wallInfo.score_msg != null
					&& !service.wallInfo.score_msg.equals("")) {
				String content;
				content = service.getCurrentTaskDesc(service.wallInfo);
				if (content != null && !content.equals("")) {
					Toast.makeText(service.context,
							"任务完成条件: " + service.wallInfo.score_msg, 2000).show();
				}
			}
			break;
		}

		super.handleMessage(msg);
	}

}
