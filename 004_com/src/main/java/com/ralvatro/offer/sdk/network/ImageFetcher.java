package com.ralvatro.offer.sdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ralvatro.offer.sdk.net.ResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from its address into a view, scaled down to about the size asked for; the
 * images stay in ResourceManager until it releases them.
 */
public enum ImageFetcher {
	INSTANCE;

	private final Handler ui = new Handler(Looper.getMainLooper());

	public void loadImage(Context context, final String url, final ImageView view, final int width, final int height) {
		if (url == null || url.equals("")) {
			return;
		}
		final ResourceManager cache = ResourceManager.INSTANCE;
		synchronized (cache) {
			if (cache.images.containsKey(url)) {
				view.setImageBitmap(cache.images.get(url));
				return;
			}
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
					} finally {
						in.close();
					}
					byte[] data = out.toByteArray();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0, data.length, options);
					options.inJustDecodeBounds = false;
					options.inSampleSize = 1;
					while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
						options.inSampleSize *= 2;
					}
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
					if (bitmap == null) {
						return;
					}
					synchronized (cache) {
						cache.images.put(url, bitmap);
					}
					ui.post(new Runnable() {
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
