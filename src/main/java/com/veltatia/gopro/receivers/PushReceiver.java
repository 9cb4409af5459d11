/*
 * Turns a Parse push broadcast into a status-bar notification that opens a link in a viewer app.
 * The payload JSON is logged key by key, its data field becomes the VIEW intent's URI, and its
 * optional message field, or a default text, becomes the ticker and body.
 */
package com.veltatia.gopro.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.veltatia.gopro.GlobalConfig;
import com.veltatia.gopro.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	/**
	 * A fixed ID serves as both the notification ID and the PendingIntent request code, so each
	 * new push replaces the notification shown before it.
	 */
	private int SIMPLE_NOTFICATION_ID = 144322132;
	@Override
	public void onReceive(Context context, Intent intent) {

		NotificationManager manager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Resources res = context.getResources();
		try {

			String action = intent.getAction();
			String channel = intent.getExtras().getString("com.parse.Channel");
			JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));

			GlobalConfig.log("got action " + action + " on channel " + channel + " with:");
			Iterator<String> itr = json.keys();
			while (itr.hasNext()) {
				String key = itr.next();
				GlobalConfig.log("..." + key + " => " + json.getString(key));
			}

            // data is required: getString throws JSONException when it is missing, which jumps to
            // the outer catch, and no notification is posted.
            String URL = json.getString("data");
            Intent i = new Intent(android.content.Intent.ACTION_VIEW);
            i.setData(Uri.parse(URL));
            PendingIntent pendIntent = PendingIntent.getActivity(context, SIMPLE_NOTFICATION_ID, i, 0);

			String title = res.getString(R.string.app_name);
			String message = "Check out this link from GoPro!";
			

			try {
				// A missing message key leaves the default text in place.
				message =  json.getString("message");
			} catch (JSONException JSEx) {

			}

			NotificationCompat.Builder not = new NotificationCompat.Builder(context);

			not.setTicker(message)
				.setContentIntent(pendIntent)
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(title)
				.setContentText(message);
			Notification notify = not.getNotification();
			manager.notify(SIMPLE_NOTFICATION_ID, notify);

		} catch (JSONException e) {
			GlobalConfig.log("JSON EXP " + e.getMessage());
		}
	}

}
