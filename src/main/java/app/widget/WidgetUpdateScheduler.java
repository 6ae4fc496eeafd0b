/*
 * Drives periodic widget refreshes through AlarmManager. scheduleUpdates sets a repeating
 * broadcast of the app-widget update action. cancelUpdates builds an equal PendingIntent so that
 * the same alarm can be removed.
 */
package app.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class WidgetUpdateScheduler {
    private final Context context;
    private final int requestCode = 1111;
    private final int updateIntervalMillis = 60 * 1000; // = one minute

    public WidgetUpdateScheduler(Context context) {
        this.context = context;
    }

    public void scheduleUpdates() {
        Calendar calendar = Calendar.getInstance();
        // updateIntervalMillis only sets the delay before the first alarm, 60 * 1000 = 60000 ms
        // from now.
        calendar.add(Calendar.MILLISECOND, updateIntervalMillis);
        Intent intent = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The alarm uses RTC, which does not wake the device, so a due alarm waits until it is
        // awake; the repeat period 2 * INTERVAL_HOUR is 7,200,000 ms.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // update for two hour intervals
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 2 * AlarmManager.INTERVAL_HOUR, pendingIntent);
    }

    public void cancelUpdates() {
        Intent intent = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
        // Uses the same action and request code as scheduleUpdates, so the PendingIntent matches
        // the one the alarm holds.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }


}
