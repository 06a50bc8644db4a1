/*
 * Runs when a scheduled alarm fires and passes each intent, on the IntentService worker thread, to
 * LocalNotificationReceiver.post.
 */
package com.gallador.localnotification;

import android.app.IntentService;
import android.content.Intent;

public class NotificationService extends IntentService
{
    public NotificationService()
    {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        LocalNotificationReceiver.post(this, intent);
    }
}
