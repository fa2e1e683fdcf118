package com.hyphenate.easeui.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of decoded chat images, keyed by local path. It holds at most an eighth of the
 * memory the VM may use, counted in bytes.
 */
public class EaseImageCache {

    private static final EaseImageCache instance = new EaseImageCache();

    private final LruCache<String, Bitmap> cache;

    private EaseImageCache() {
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static EaseImageCache getInstance() {
        return instance;
    }

    /**
     * Returns null when nothing is cached under the key.
     */
    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    /**
     * A null key or bitmap is not stored.
     */
    public Bitmap put(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return null;
        }
        return cache.put(key, bitmap);
    }
}
