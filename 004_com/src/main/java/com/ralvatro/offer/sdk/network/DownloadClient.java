package com.ralvatro.offer.sdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvatro.offer.sdk.score.DownloadManager;
import com.ralvatro.offer.sdk.util.ApkInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads an APK to savePath + fileName on its own thread, keeping progress (0..1) up to date.
 * When done it ends the download's task (state 2) and opens the installer; on an error it cancels
 * the task (back to state 0) and the download manager shows the failure.
 */
public class DownloadClient {
	private static final DownloadClient instance = new DownloadClient();
	private final Set<Integer> running = Collections.synchronizedSet(new HashSet<Integer>());

	public static DownloadClient getInstance() {
		return instance;
	}

	/** False when this download is already running. */
	public boolean enqueue(final DownloadInfo info, final Context context, Handler handler) {
		if (!running.add(info.id)) {
			return false;
		}
		// The transfer starts once the caller's turn on the UI thread is over, so after it has
		// registered the download's task, which the end of the transfer ends.
		final Thread transfer = new Thread(new Runnable() {
			public void run() {
				File file = new File(info.savePath + info.fileName);
				try {
					file.getParentFile().mkdirs();
					HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
					try {
						int length = connection.getContentLength();
						InputStream in = connection.getInputStream();
						try {
							FileOutputStream out = new FileOutputStream(file);
							try {
								byte[] buffer = new byte[8192];
								long done = 0;
								for (int n; running.contains(info.id) && (n = in.read(buffer)) > 0;) {
									out.write(buffer, 0, n);
									done += n;
									info.progress = length > 0 ? (float) done / length : 0;
								}
							} finally {
								out.close();
							}
						} finally {
							in.close();
						}
					} finally {
						connection.disconnect();
					}
					if (!running.remove(info.id)) {
						return;
					}
					info.progress = 1;
					DownloadManager.getInstance(context, null).cancelDownloadById(info.id);
					ApkInstaller.installApk(context, file.getAbsolutePath());
				} catch (Exception e) {
					running.remove(info.id);
					DownloadManager.getInstance(context, null).cancelDownload(info.id);
					Message msg = Message.obtain(DownloadManager.instance.messageHandler, 2, info.title);
					msg.sendToTarget();
				}
			}
		});
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				transfer.start();
			}
		});
		return true;
	}

	/** Stops the download if it is running. */
	public void delete(DownloadInfo info) {
		running.remove(info.id);
	}
}
