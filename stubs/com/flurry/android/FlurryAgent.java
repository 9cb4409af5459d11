// Stand-in for Flurry's analytics SDK (not served): analytics is not rebuilt; each call is logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    /**
     * Only logs, ignoring apiKey; Flurry's SDK starts a reporting session.
     */
    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "session started for " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "session ended for " + context.getClass().getSimpleName());
    }

    public static void onPageView() {
        Log.d(TAG, "page view");
    }

    public static void logEvent(String event) {
        Log.d(TAG, "event: " + event);
    }
}
