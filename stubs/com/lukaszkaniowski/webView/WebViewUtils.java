// Stand-in for the maker's web view helper (not served), written from its caller.
package com.lukaszkaniowski.webView;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebViewUtils {
    /**
     * Hands a URL that a web view can't load itself (mailto:, tel:, market: ...) to another app and
     * answers true; http, https and file URLs answer false and stay in the web view.
     */
    public static boolean startUrlIntent(String url, Activity activity) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
