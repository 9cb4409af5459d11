// Stand-in for novoda's image loader (not served): bitmaps by URL, sized to 1/8 of the heap.
package com.novoda.imageloader.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class LruBitmapCache extends LruCache<String, Bitmap> {
    public LruBitmapCache(Context context) {
        super((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected int sizeOf(String url, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
