package com.talrelor.ad;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The outcome of the photo upload (what 100 with the answer, or 101): an answer that is a URL is
 * shown in the ad page; a failure is told to the user.
 */
final class ImageRecognizeHandler extends Handler {
	final AdActivity owner;

	ImageRecognizeHandler(AdActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		String body = msg.obj == null ? "" : ((String) msg.obj).trim();
		if (msg.what == 100 && body.startsWith("http")) {
			owner.contentView.loadUrl(body);
		} else if (msg.what != 100) {
			Toast.makeText(owner, "图片上传失败，请重试", Toast.LENGTH_LONG).show();
		}
	}
}
