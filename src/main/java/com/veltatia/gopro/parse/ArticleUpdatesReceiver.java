/*
 * Reacts to any broadcast it is registered for by asking the injected helper to schedule a content
 * update; RoboGuice injects that field before handleReceive runs.
 */
package com.veltatia.gopro.parse;

import android.content.Context;
import android.content.Intent;

import com.veltatia.gopro.ApplicationHelper;
import com.google.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

public class ArticleUpdatesReceiver extends RoboBroadcastReceiver {

    private static final String TAG = ArticleUpdatesReceiver.class.getSimpleName();

    @Inject private ApplicationHelper applicationHelper;

    @Override protected void handleReceive(Context context, Intent intent) {
        super.handleReceive(context, intent);

        applicationHelper.scheduleContentUpdate();
    }
}
