// Stand-in for the Parse SDK's push service (not served): a push server can't be had here; pushes
// arrive as broadcasts that the app's manifest routes to its receiver.
package com.parse;

import android.content.Context;
import android.util.Log;

public class PushService {
    /**
     * Only logs; Parse registers the channel subscription.
     */
    public static void subscribe(Context context, String channel, Class<?> activityClass) {
        Log.d("PushService", "subscribed to channel '" + channel + "' opening " + activityClass.getSimpleName());
    }
}
