package cz.branora.android.svatky.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class NotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Any broadcast, whatever its action, starts the notification service, in the foreground
        // from API 26 so that an app in the background may start it. The service does all its work
        // in onCreate.
        Intent service = NotificationService_.createIntent(context).getIntent();
        ContextCompat.startForegroundService(context, service);
    }

    /**
     * Sets the daily alarm that reaches this receiver at the stored notification time.
     */
    public static void schedule(Context context) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(PreferenceManager.getDefaultSharedPreferences(context).getLong("notificationTime", 1397469600000L));
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.before(Calendar.getInstance())) {
            next.add(Calendar.DATE, 1);
        }
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationBroadcast.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, intent);
    }
}
