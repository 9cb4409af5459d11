// Stand-in for novoda's image loader (not served): what to load into a view, set as its tag.
package com.novoda.imageloader.core.model;

public class ImageTag {
    public final String url;
    public final int loadingResourceId, notFoundResourceId, width, height;

    public ImageTag(String url, int loadingResourceId, int notFoundResourceId, int width, int height) {
        this.url = url;
        this.loadingResourceId = loadingResourceId;
        this.notFoundResourceId = notFoundResourceId;
        this.width = width;
        this.height = height;
    }
}
