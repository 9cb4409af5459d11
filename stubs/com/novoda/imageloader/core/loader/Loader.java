// Stand-in for novoda's image loader (not served): loads the view's ImageTag URL into it.
package com.novoda.imageloader.core.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.novoda.imageloader.core.LoaderSettings;
import com.novoda.imageloader.core.model.ImageTag;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Loader {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LoaderSettings settings;

    public Loader(LoaderSettings settings) {
        this.settings = settings;
    }

    public void load(final ImageView view) {
        final ImageTag tag = (ImageTag) view.getTag();
        if (tag == null) {
            return;
        }
        if (tag.url == null || tag.url.isEmpty()) {
            view.setImageResource(tag.notFoundResourceId);
            return;
        }
        Bitmap cached = settings.cache.get(tag.url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageResource(tag.loadingResourceId);
        POOL.execute(() -> {
            Bitmap bitmap = fetch(tag);
            if (bitmap != null) {
                settings.cache.put(tag.url, bitmap);
            }
            main.post(() -> {
                if (view.getTag() != tag) {
                    return;
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageResource(tag.notFoundResourceId);
                }
            });
        });
    }

    /**
     * Each miss in the memory cache downloads the image from the network again, because this stub
     * keeps no file cache, unlike novoda's loader, which also stores images on disk.
     */
    private Bitmap fetch(ImageTag tag) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(tag.url).openConnection();
            c.setConnectTimeout(settings.connectionTimeout);
            c.setReadTimeout(settings.readTimeout);
            if (c.getResponseCode() / 100 != 2) {
                return null;
            }
            byte[] data;
            try (InputStream in = c.getInputStream()) {
                data = in.readAllBytes();
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, o);
            int sample = 1;
            while (tag.width > 0 && tag.height > 0
                    && o.outWidth / (sample * 2) >= tag.width && o.outHeight / (sample * 2) >= tag.height) {
                sample *= 2;
            }
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, o);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        } finally {
            if (c != null && settings.disconnectOnEveryCall) {
                c.disconnect();
            }
        }
    }
}
