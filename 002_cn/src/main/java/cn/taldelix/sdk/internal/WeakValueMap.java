package cn.taldelix.sdk.internal;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Values are held weakly, so get and remove return null once collected, or for an absent key.
 */
public final class WeakValueMap {
    private static HashMap cache = new HashMap();

    public static void put(String key, Object value) {
        cache.put(key, new WeakReference(value));
    }

    public static Object get(String key) {
        WeakReference ref = (WeakReference) cache.get(key);
        return ref == null ? null : ref.get();
    }

    public static Object remove(String key) {
        WeakReference ref = (WeakReference) cache.remove(key);
        return ref == null ? null : ref.get();
    }
}
