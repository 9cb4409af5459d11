// Stand-in for novoda's image loader (not served): cache, timeouts and disconnect flag.
package com.novoda.imageloader.core;

import android.content.Context;

import com.novoda.imageloader.core.cache.LruBitmapCache;

public class LoaderSettings {
    public LruBitmapCache cache;
    public int connectionTimeout, readTimeout;
    public boolean disconnectOnEveryCall;

    public static class SettingsBuilder {
        private final LoaderSettings s = new LoaderSettings();

        public SettingsBuilder withDisconnectOnEveryCall(boolean v) { s.disconnectOnEveryCall = v; return this; }
        public SettingsBuilder withCacheManager(LruBitmapCache v) { s.cache = v; return this; }
        public SettingsBuilder withConnectionTimeout(int ms) { s.connectionTimeout = ms; return this; }
        public SettingsBuilder withReadTimeout(int ms) { s.readTimeout = ms; return this; }

        /**
         * Ignores context and fills no defaults, unlike novoda's; unset fields stay null or 0.
         */
        public LoaderSettings build(Context context) {
            return s;
        }
    }
}
