// Stand-in for ignition's HTTP client (not served): one GET request; send() returns the body bytes.
package com.github.ignition.support.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class IgnitedHttpRequest {

    private final String url;
    private final File cacheFile;
    private final long expirationMillis;
    private int retries;
    private int[] expected = {};

    IgnitedHttpRequest(String url, File cacheDir, long expirationMillis) {
        this.url = url;
        this.cacheFile = cacheDir == null ? null
                : new File(cacheDir, Integer.toHexString(String.valueOf(url).hashCode()));
        this.expirationMillis = expirationMillis;
    }

    public IgnitedHttpRequest retries(int retries) {
        this.retries = retries;
        return this;
    }

    public IgnitedHttpRequest expecting(int... statusCodes) {
        this.expected = statusCodes;
        return this;
    }

    // Tries 1 + retries times; a cached request is answered from a fresh cache file if present.
    public byte[] send() throws ConnectException {
        if (cacheFile != null && cacheFile.isFile()
                && System.currentTimeMillis() - cacheFile.lastModified() < expirationMillis) {
            try {
                return Files.readAllBytes(cacheFile.toPath());
            } catch (IOException ignored) {
                // fall through to the network
            }
        }
        Exception last = null;
        for (int i = 0; i <= retries; i++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                int status = conn.getResponseCode();
                if (!isExpected(status)) {
                    last = new IOException("unexpected status " + status);
                    continue;
                }
                byte[] body;
                try (InputStream in = conn.getInputStream()) {
                    body = in.readAllBytes();
                }
                if (cacheFile != null) {
                    try (OutputStream out = new FileOutputStream(cacheFile)) {
                        out.write(body);
                    }
                }
                // Returns the raw body, where ignition's send returns an IgnitedHttpResponse.
                return body;
            } catch (IOException e) {
                last = e;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        throw new ConnectException("GET " + url + " failed: " + last);
    }

    private boolean isExpected(int status) {
        if (expected.length == 0) {
            return status / 100 == 2;
        }
        for (int code : expected) {
            if (code == status) {
                return true;
            }
        }
        return false;
    }
}
