// Stand-in for the maker's ad helper (not served): ad services are not rebuilt; showAds places a
// placeholder AdView.
package com.lukaszkaniowski.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.ads.AdView;

public class AdsUtils {
    private static final String TAG = "AdsUtils";

    public static void initTapForTap(String appId, Activity activity) {
        Log.d(TAG, "TapForTap not started: ad services are stand-ins");
    }

    public static void initAppLift(Context context) {
        Log.d(TAG, "AppLift not started: ad services are stand-ins");
    }

    public static AdView showAds(String mediationId, Activity activity, LinearLayout container, String testDeviceId) {
        AdView adView = new AdView(activity, mediationId);
        container.addView(adView);
        return adView;
    }
}
