// Stand-in for ignition's HTTP client (not served): GETs with retries and an optional disk response cache.
package com.github.ignition.support.http;

import android.content.Context;

import java.io.File;

public class IgnitedHttp {

    private File cacheDir;
    private long expirationMillis;

    public IgnitedHttp(Context context) {
    }

    /**
     * Uses only the expiration; ignition also configures its cache with the rest.
     */
    public void enableResponseCache(Context context, int initialCapacity, long expirationInMinutes,
            int maxConcurrentThreads, int diskCacheStorageDevice) {
        cacheDir = new File(context.getCacheDir(), "ignition-http");
        cacheDir.mkdirs();
        expirationMillis = expirationInMinutes * 60000L;
    }

    public IgnitedHttpRequest get(String url, boolean cached) {
        return new IgnitedHttpRequest(url, cached ? cacheDir : null, expirationMillis);
    }
}
