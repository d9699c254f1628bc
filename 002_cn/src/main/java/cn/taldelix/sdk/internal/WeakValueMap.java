package cn.taldelix.sdk.internal;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Values are held weakly, so get and remove return null once collected; an absent key makes them
 * throw NullPointerException.
 */
public final class WeakValueMap {
    private static HashMap cache = new HashMap();

    public static void put(String key, Object value) {
        cache.put(key, new WeakReference(value));
    }

    public static Object get(String key) {
        return ((WeakReference) cache.get(key)).get();
    }

    public static Object remove(String key) {
        return ((WeakReference) cache.remove(key)).get();
    }
}
