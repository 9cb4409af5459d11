// Stand-in for novoda's image loader (not served): entry point holding one Loader.
package com.novoda.imageloader.core;

import android.content.Context;

import com.novoda.imageloader.core.loader.Loader;

public class ImageManager {
    private final Loader loader;

    public ImageManager(Context context, LoaderSettings settings) {
        loader = new Loader(settings);
    }

    public Loader getLoader() {
        return loader;
    }
}
