/*
 * Turns the extras of a fired alarm intent into a status-bar notification. post reads the Title
 * and Detail extras written by AndroidLocalNotification and shows them, and tapping the
 * notification launches the LAUNCH_GAME action.
 */
package com.gallador.localnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class LocalNotificationReceiver
{
    public static void post(Context context, Intent intent)
    {
        Log.d("AndroidNotificationsReceiver", "post Method hit");
        Bundle bundle = intent.getExtras();

        String title = bundle.getString("Title");
        String detail = bundle.getString("Detail");
        
        Notification notification = new Notification(2130837565, detail, 0L); 

        Intent notificationIntent = new Intent("com.gallador.localnotification.LAUNCH_GAME");
        // FLAG_CANCEL_CURRENT drops any earlier pending intent for the same launch intent before
        // this one is created.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.setLatestEventInfo(context, title, detail, pendingIntent);

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification ID is always 0, so each post replaces the notification shown before
        // instead of adding another.
        notificationManager.notify(0, notification);
    }
}
