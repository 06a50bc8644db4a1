/*
 * Checks the local-notification path end to end under Robolectric. createLocalNotification
 * registers an alarm with AlarmManager, the alarm's saved intent is handed to NotificationService,
 * and the notification that service posts is inspected down to the activity a tap on it opens.
 * Each test starts from a freshly resumed Main built in launch, and the alarms are read through
 * Robolectric's shadow of that activity's AlarmManager. The arguments are title, detail, delay,
 * repeat code and an id; with a delay of 60 the test expects a trigger 60000 ms after the call.
 */
package com.gallador.localnotification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telrovik.bubbleblaze.mm.Main;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest
{
    private ActivityController<Main> controller;
    private Main main;
    private AlarmManager alarms;

    @Before
    public void launch()
    {
        // The loading layer's endless animation would otherwise keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // The activity must end up resumed, because the first test pauses and resumes it to check
        // that notifications are cleared.
        controller = Robolectric.buildActivity(Main.class).create().start().resume();
        main = controller.get();
        alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * The alarm holds a PendingIntent, and its shadow keeps the Intent it was made from, so the
     * tests can read its extras and resolve its target.
     */
    private static Intent intentOf(ScheduledAlarm alarm)
    {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    @Test
    public void notificationIsScheduledShownAndOpensTheGame()
    {
        // The clock is not controlled, so the call is bracketed by two readings: a trigger between
        // before + 60000 and after + 60000 proves the 60 was applied as seconds.
        long before = Calendar.getInstance().getTimeInMillis();
        new AndroidLocalNotification().createLocalNotification("Lives", "Your lives are full", 60, 0, "lives");
        long after = Calendar.getInstance().getTimeInMillis();

        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A zero interval means the alarm for repeat code 0 does not repeat.
        assertEquals(0, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= after + 60000);
        Intent intent = intentOf(alarm);
        // Resolving the intent proves it targets a service the app declares.
        assertNotNull(main.getPackageManager().resolveService(intent, 0));

        // Runs the service directly on the alarm's intent, as the alarm going off would.
        Robolectric.buildIntentService(NotificationService.class, intent).create().handleIntent();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        // The icon must equal a fixed resource id and, on the next line, still resolve to a
        // drawable.
        assertEquals(2130837565, notification.icon);
        assertNotNull(main.getDrawable(notification.icon));
        assertEquals("Lives", shadowOf(notification).getContentTitle());
        assertEquals("Your lives are full", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), main.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        // The test expects that resuming the game clears every notification already shown.
        controller.pause().resume();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void repeatCodesPickTheInterval()
    {
        long minute = 60000L;
        // Codes 0 to 5 are expected to give no repeat, a minute, an hour, a day, a week and 28
        // days, and code 9, outside that range, no repeat; code 3, for example, gives 24 * 60 *
        // 60000 = 86400000 ms.
        long[] intervals = {0, minute, 60 * minute, 24 * 60 * minute, 7 * 24 * 60 * minute, 28 * 24 * 60 * minute, 0};
        int[] codes = {0, 1, 2, 3, 4, 5, 9};
        for (int i = 0; i < codes.length; i++)
        {
            // All calls share the id "same", so each replaces the last and the next scheduled
            // alarm is always the one just made.
            new AndroidLocalNotification().createLocalNotification("t", "x", 10, codes[i], "same");
            assertEquals(intervals[i], shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
        }
    }

    @Test
    public void sameIdReplacesItsAlarmAndAnotherIdAddsOne()
    {
        new AndroidLocalNotification().createLocalNotification("Lives", "old", 60, 0, "lives");
        // Rescheduling "lives" with a shorter delay must leave one alarm carrying the new detail
        // rather than add a second.
        new AndroidLocalNotification().createLocalNotification("Lives", "new", 30, 0, "lives");
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("new", intentOf(shadowOf(alarms).peekNextScheduledAlarm()).getStringExtra("Detail"));

        // A different id adds its own alarm, for two in all.
        new AndroidLocalNotification().createLocalNotification("Gift", "from a friend", 60, 2, "gift");
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }
}
