/*
 * Posts today's birthday and name-day notifications for the stored country, then updates the
 * widgets, all within onCreate. Days are looked up by their day-of-year position together with the
 * country id. On API 26 and later, onCreate also creates the notification channel and enters the
 * foreground with a loading notification, which onStartCommand removes. A subclass must set
 * notificationManager, appComponent and settings before this onCreate runs.
 */
package cz.branora.android.svatky.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.di.AppComponent;

import cz.branora.android.svatky.MainActivity_;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Day;
import cz.branora.android.svatky.dao.DayDao;
import cz.branora.android.svatky.dao.Person;

import java.util.Calendar;
import java.util.List;

import app.settings.AppPreferences;
import app.settings.DateUtils;

import app.widget.WidgetUpdater;

public abstract class NotificationServiceBase extends Service {

    NotificationManager notificationManager;
    AppComponent appComponent;
    AppPreferences settings;

    /**
     * Kept apart from id 1 for the name-day notification and id 2 for the birthday notification,
     * so the loading notification replaces neither.
     */
    private int foregroundNotificationId = 1000;


    private void showBirthdayNotification() {
        Calendar calendar = Calendar.getInstance();
        int position = (int) DateUtils.dayOfYear(calendar);

        // unique() returns null when no day matches, and the next line then throws. It also throws
        // if more than one day matches the position and country.
        Day day = appComponent.getDaoSession().getDayDao().queryBuilder().where(DayDao.Properties.DateId.eq(position), DayDao.Properties.CountryID.eq(this.settings.country().get())).unique();
        List<Person> birthdayPersons = day.getDate().getBirthdayPersons();

        if (birthdayPersons.size() > 0) {

            Intent i = new Intent(getApplicationContext(), MainActivity_.class);

            // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity that is already on top
            // instead of stacking a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.setAction("ACTION_OPEN_FROM_WIDGET");
            i.putExtra("OPEN_DATE", day.getId());
            // The country preference is read as an Integer and widened to long for the extra.
            i.putExtra("OPEN_CALENDAR", ((Integer) this.settings.country().get()).longValue());
            // Both notifications build the same component and action with request code 0, so they
            // share one PendingIntent. FLAG_UPDATE_CURRENT lets the later call rewrite its extras,
            // which carry the same day id and country.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The application component is passed as the Context, so it must be a Context subtype
            // for this to compile.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.appComponent, "svatky_channel_01")
                    .setSmallIcon(R.drawable.ic_notification_birthday)
                    .setContentTitle(getString(R.string.notification_persons))
                    .setContentIntent(pendingIntent)
                    .setOngoing(false)
                    .setAutoCancel(true);

            NotificationCompat.InboxStyle summary = new NotificationCompat.InboxStyle();
            summary.setBigContentTitle(getString(R.string.notification_persons));

            builder.setStyle(summary);
            // The collapsed text comes from the day, while the expanded inbox lists each person's
            // display name.
            builder.setContentText(day.getPersonsBirthdayAsString());

            // Lines added after setStyle still appear, because the style is applied only when
            // build runs.
            for (final Person p : day.getDate().getBirthdayPersons()) {
                summary.addLine(p.getDisplayName());
            }

            Notification notification = builder.build();
            this.notificationManager.notify(2, notification);
        }

    }


    private void showDayNotification() {
        Calendar calendar = Calendar.getInstance();
        int position = (int) DateUtils.dayOfYear(calendar);
        // Calendar carries across the year boundary, so the last day of a year is followed by the
        // first day of the next.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        int tomorrowPosition = (int) DateUtils.dayOfYear(calendar);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        int afterTomorrowPosition = (int) DateUtils.dayOfYear(calendar);

        // Each of the three lookups must find exactly one day, or the title calls below throw.
        Day day = appComponent.getDaoSession().getDayDao().queryBuilder().where(DayDao.Properties.DateId.eq(position), DayDao.Properties.CountryID.eq(this.settings.country().get())).unique();
        Day tomorrowDay = appComponent.getDaoSession().getDayDao().queryBuilder().where(DayDao.Properties.DateId.eq(tomorrowPosition), DayDao.Properties.CountryID.eq(this.settings.country().get())).unique();
        Day afterTomorrowDay = appComponent.getDaoSession().getDayDao().queryBuilder().where(DayDao.Properties.DateId.eq(afterTomorrowPosition), DayDao.Properties.CountryID.eq(this.settings.country().get())).unique();

        Intent i = new Intent(getApplicationContext(), MainActivity_.class);

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.setAction("ACTION_OPEN_FROM_WIDGET");
        i.putExtra("OPEN_DATE", day.getId());
        i.putExtra("OPEN_CALENDAR", ((Integer) this.settings.country().get()).longValue());
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "svatky_channel_01")
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setContentTitle(getString(R.string.notification_name) + " " + day.getTitle())
                .setSubText("Zítra " + tomorrowDay.getTitle() + " a pozítří " + afterTomorrowDay.getTitle())
                .setContentIntent(pendingIntent)
                .setOngoing(false)
                .setAutoCancel(true);

        NotificationCompat.InboxStyle summary = new NotificationCompat.InboxStyle();
        summary.setBigContentTitle(getString(R.string.notification_name) + " " + day.getTitle());

        builder.setStyle(summary);

        if (day.getPersons().size() > 0) {


            StringBuilder sb = new StringBuilder();
            for (final Person p : day.getPersons()) {
                // Null persons are skipped. A separator goes in only once the builder is
                // non-empty, so names A and B give "A, B".
                if (p != null) {
                    if (!sb.toString().equals("")) {
                        sb.append(", ");
                    }
                    summary.addLine(p.getDisplayName());
                    sb.append(p.getDisplayName());
                }
            }
            builder.setContentText(sb.toString());
        } else {
            // With no names, the same fallback text appears both collapsed and expanded.
            builder.setContentText(getString(R.string.notification_no_name));
            summary.addLine(getString(R.string.notification_no_name));
        }

        // The notification is built in every case. The setting below only decides whether it is
        // posted.
        Notification notification = builder.build();


        // When enabled, days without any names are not notified
        if ((Boolean) this.settings.notifyOnlyWithNames().get()) {
            if (day.getPersons().size() > 0) {
                this.notificationManager.notify(1, notification);
            }
        } else {
            this.notificationManager.notify(1, notification);
        }
        // stopSelf does not cut onCreate short, so the widget update that follows still runs.
        this.stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel and the foreground step exist only on API 26 and later. On older versions
        // the service goes straight to the notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "svatky";
            NotificationChannel notificationChannel = new NotificationChannel("svatky_channel_01", channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("This is " + channelName + " channel");
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
            // Creating a channel that already exists keeps the importance and sound the user has
            // set for it.
            this.notificationManager.createNotificationChannel(notificationChannel);
            // Loading notification of the foreground service, removed again in onStartCommand
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.appComponent, "svatky_channel_01");
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_birthday);
            notificationBuilder.setContentTitle("Načítám svátky a narozeniny");
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            // The loading notification is posted only on API 26 and later, under
            // foregroundNotificationId, as the broadcast starts the service in the foreground there.
            startForeground(this.foregroundNotificationId, notificationBuilder.build());
        }

        // Birthdays are posted before the name day, and the widgets are updated last. All of it
        // runs synchronously inside onCreate.
        this.showBirthdayNotification();
        this.showDayNotification();
        WidgetUpdater.update(getApplicationContext(), settings);

    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * Leaves the foreground and removes the loading notification. START_STICKY asks the system to
     * recreate the service if it is killed, which runs onCreate and posts the notifications again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopForeground(true);
        return START_STICKY;
    }
}
