package cn.ralrinor.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

/**
 * Images for lists: one already kept comes back at once; any other is fetched on a thread and
 * handed to the listener on the main thread.
 */
public class ImageLoader {
	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		this.context = context;
	}

	public Bitmap loadImage(final ImageView view, final String url, final ImageLoadListener listener) {
		if (url == null || url.length() == 0) {
			return null;
		}
		File file = FileStore.getFile(context, DensityUtils.hashName(url));
		if (file.isFile()) {
			return BitmapLoader.decodeFile(context, file);
		}
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = BitmapLoader.loadBitmap(context, url);
				if (bitmap != null) {
					main.post(new Runnable() {
						public void run() {
							listener.onImageLoaded(view, bitmap);
						}
					});
				}
			}
		}).start();
		return null;
	}
}
