/*
 * Watches connectivity broadcasts and opens the offline screen when one reports that no network is
 * available.
 */
package com.veltatia.gopro.offline;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import roboguice.receiver.RoboBroadcastReceiver;

public class OfflineBroadcastReceiver extends RoboBroadcastReceiver {

    @Override
    protected void handleReceive(Context context, Intent intent) {
        super.handleReceive(context, intent);

        // The extra defaults to false when absent, so only a broadcast that explicitly reports no
        // connectivity opens the screen; regaining a connection does nothing here.
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        Log.d("OfflineBroadcastReceiver", "Connection is live = " + (!noConnectivity));

        if (noConnectivity) {
            Intent offlineIntent = new Intent(context, OfflineActivity.class);
            // A receiver's context is not an Activity, so the screen needs a task of its own.
            offlineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(offlineIntent);
        }


    }
}
