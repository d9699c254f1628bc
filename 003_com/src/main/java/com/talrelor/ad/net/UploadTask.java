package com.talrelor.ad.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.talrelor.ad.AdRequestStarter;
import com.talrelor.ad.util.HttpHelper;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Uploads the photo at "captrueImagePath" with the other params as text parts; the handler gets the
 * outcome (what 100 with the answer, or 101).
 */
public final class UploadTask extends HttpCallback {
	private final Handler handler;

	public UploadTask(Activity activity, Handler handler) {
		super(activity);
		this.handler = handler;
	}

	@Override
	public void request(final HashMap<String, String> params) {
		showLoading();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = new File(params.get("captrueImagePath"));
					MultipartEntity entity = new MultipartEntity();
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (!e.getKey().equals("captrueImagePath") && e.getValue() != null) {
							entity.addPart(e.getKey(), new StringBody(e.getValue(), Charset.forName("UTF-8")));
						}
					}
					HttpHelper.postImage(AdRequestStarter.serverUrl + "/upload", file.getName(), Files.readAllBytes(file.toPath()),
							entity, new com.talrelor.ad.callback.HttpCallback() {
								@Override
								public void onResult(int code, String msg, String body) {
									done(code, body);
								}
							});
				} catch (Exception e) {
					done(101, null);
				}
			}
		}.start();
	}

	private void done(final int code, final String body) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoading();
				Message.obtain(handler, code, body).sendToTarget();
			}
		});
	}
}
