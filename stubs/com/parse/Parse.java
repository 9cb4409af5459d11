// Stand-in for the Parse SDK (the API this app calls is not served): the backend is the local store
// that ParseQuery reads, so there is nothing to connect to.
package com.parse;

import android.content.Context;
import android.util.Log;

public class Parse {
    /**
     * Only logs here; Parse configures its server client.
     */
    public static void initialize(Context context, String applicationId, String clientKey) {
        Log.d("Parse", "initialized for " + applicationId + ", data store: " + System.getProperty(ParseQuery.DATA_PROPERTY));
    }
}
