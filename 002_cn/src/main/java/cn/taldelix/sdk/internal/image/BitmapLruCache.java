/*
 * An LRU bitmap cache that serves as Volley's ImageLoader cache, keyed by URL and bounded by bytes
 * rather than by entry count.
 */
package cn.taldelix.sdk.internal.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	public final Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public final void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}

	@Override
	protected final int sizeOf(String key, Bitmap value) {
		// Row bytes times height is the bitmap's pixel memory, in the same units as maxSize.
		return value.getRowBytes() * value.getHeight();
	}

	/**
	 * Three full screens at 4 bytes per pixel; for example, 1080x1920 gives 8,294,400 bytes per
	 * screen and 24,883,200 in all.
	 */
	public static int calculateCacheSize(Context context) {
		final int screenBytes = context.getResources().getDisplayMetrics().widthPixels
				* context.getResources().getDisplayMetrics().heightPixels * 4;
		final int cacheSize = screenBytes * 3;
		return cacheSize;
	}

}
