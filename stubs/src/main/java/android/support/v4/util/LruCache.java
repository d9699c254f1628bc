package android.support.v4.util;

/**
 * Stand-in for the Android support library's LruCache (support-v4 is served only as an AAR):
 * the platform's own LruCache.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {
	public LruCache(int maxSize) {
		super(maxSize);
	}
}
