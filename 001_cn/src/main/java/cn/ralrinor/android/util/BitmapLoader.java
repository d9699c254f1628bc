package cn.ralrinor.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;

/** Images: the SDK's own from its assets, and the ads' from their addresses, kept in FileStore. */
public class BitmapLoader {
	/** An image of the SDK's assets (fromAssets), or else a file's. */
	public static Bitmap loadBitmap(Context context, String path, boolean fromAssets) {
		try {
			InputStream in = fromAssets ? context.getAssets().open(path) : FileStore.openFile(context, path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The image at the address, from its kept file. A missing file is downloaded first, except on
	 * the main thread, which gets null and the file for next time.
	 */
	public static Bitmap loadBitmap(final Context context, final String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		final File file = FileStore.getFile(context, DensityUtils.hashName(url));
		if (!file.isFile()) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				new Thread(new Runnable() {
					public void run() {
						FileStore.download(context, url, file);
					}
				}).start();
				return null;
			}
			FileStore.download(context, url, file);
		}
		return decodeFile(context, file);
	}

	public static Bitmap decodeFile(Context context, File file) {
		try {
			byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}
}
