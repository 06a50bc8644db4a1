/*
 * Schedules a notification for a later time through the system alarm service.
 * createLocalNotification builds an intent aimed at NotificationService that carries the title and
 * text, wraps it in a pending service intent, and registers it as a one-shot or repeating wake-up
 * alarm. The context and activity fields are read from LoaderActivity.m_Activity when the object
 * is built, so that activity must already be set.
 */
package com.gallador.localnotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.util.Calendar;

public class AndroidLocalNotification
{
    private static int requestCode = 99582;
    private Context m_context = LoaderActivity.m_Activity;
    private Activity m_activity = LoaderActivity.m_Activity;

    public void createLocalNotification(String title, String text, int delayTime, int repeatTime, String notificationID )
    {
        Calendar calendar = Calendar.getInstance();
        // delayTime is in seconds from now; for example, 3600 puts the first firing one hour ahead
        // of the current wall-clock time.
        calendar.add(Calendar.SECOND, delayTime);

        Intent alarmIntent = new Intent(m_context, NotificationService.class);
        // The action includes notificationID, so intents with different IDs do not match and each
        // gets its own pending intent. Scheduling the same ID again updates that pending intent
        // and replaces its earlier alarm.
        alarmIntent.setAction("com.gallador.localnotification." + notificationID);
        alarmIntent.putExtra("Title", title);
        alarmIntent.putExtra("Detail", text);
        long interval = 0L;
        // repeatTime selects the repeat interval in milliseconds; 3 gives 1000*60*60*24 =
        // 86,400,000. Any value outside 1 to 5 falls to 0, which means fire once.
        switch(repeatTime)
        {
            case 0: // Once Only
                interval = 0L;
                break;
            case 1: // Minute
                interval = 1000L * 60L;
                break;
            case 2: // Hour
                interval = 1000L * 60L * 60L;
                break;
            case 3: // Day
                interval = 1000L * 60L * 60L * 24L;
                break;
            case 4: // Week
                interval = 1000L * 60L * 60L * 24L * 7L;
                break;
            case 5: // 28 days
                interval = 1000L * 60L * 60L * 24L * 28L;
                break;
            default:
                interval = 0L;
                break;
        }

        PendingIntent pendingAlarmIntent = PendingIntent.getService(m_context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
        AlarmManager alarmManager = (AlarmManager)m_context.getSystemService(Context.ALARM_SERVICE);
    
        // A zero interval sets a single alarm; otherwise the alarm repeats every interval,
        // starting at the computed time.
        if (interval == 0L)
        {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingAlarmIntent);
        }
        else
        {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingAlarmIntent);
        }
    }
}
