package com.veltatia.gopro.fetchimages;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Keeps downloaded article images in the app's storage, one file per URL.
 */
public class ImageLoader {
    private final File _cacheDir;

    public ImageLoader(Context context) {
        _cacheDir = new File(context.getFilesDir(), "images");
        // The result is ignored; mkdirs returns false when the directory already exists.
        _cacheDir.mkdirs();
    }

    /**
     * The download blocks the calling thread until it finishes. Any URL scheme that URL.openStream
     * supports works, file: included. Another store of the same URL overwrites the earlier file.
     */
    public void storeImageInCache(String url) {
        File file = getFile(url);
        try {
            InputStream is = new URL(url).openStream();
            OutputStream os = new FileOutputStream(file);
            Utils.CopyStream(is, os);
            os.close();
            is.close();
        } catch (IOException e) {
            // The partial file is removed, so getActualImagePath returns null for a URL whose
            // download failed.
            file.delete();
            Log.d("ImageLoader", "Could not cache " + url + ": " + e.getMessage());
        }
    }

    /**
     * Returns a file:// URL of the cached image, or null when the URL isn't cached.
     */
    public String getActualImagePath(String url) {
        File file = getFile(url);
        return file.exists() ? "file://" + file.getAbsolutePath() : null;
    }

    private File getFile(String url) {
        // The file name is the hex form of the URL's hashCode. A negative hash shows in two's
        // complement, for example -1 becomes "ffffffff". URLs with equal hashes share one file.
        return new File(_cacheDir, Integer.toHexString(url.hashCode()));
    }
}
