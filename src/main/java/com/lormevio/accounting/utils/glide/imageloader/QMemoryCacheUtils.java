/*
 * Keeps decoded bitmaps in an LruCache keyed by URL and evicts the least recently used entries
 * once their total byte size passes one eighth of the VM's maximum heap.
 */
package com.lormevio.accounting.utils.glide.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

public class QMemoryCacheUtils {
    private LruCache<String, Bitmap> mMemoryCache;

    public QMemoryCacheUtils() {
        // For example, a 256 MB maximum heap gives a 32 MB cache. sizeOf reports bytes, so the
        // limit and the entry sizes use the same unit.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public Bitmap getBitmapFromMemory(String url) {
        // A null or empty URL returns null without touching the cache.
        if (url != null && !"".equals(url)) {
            return mMemoryCache.get(url);
        }
        return null;
    }

    public void setBitmapToMemory(String url, Bitmap bitmap) {
        // LruCache throws NullPointerException for a null key or value.
        mMemoryCache.put(url, bitmap);
    }

}
