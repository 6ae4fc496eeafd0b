/*
 * Covers the daily notification path: NotificationBroadcast schedules a repeating alarm, the
 * alarm's broadcast starts NotificationService_, and creating that service posts notifications.
 * Notification id 1 carries today's names for the country in the "country" preference, and id 2
 * today's birthdays; with "notifyOnlyWithNames" set, id 1 appears only when a stored person is
 * linked to one of today's names. When a plain service start is refused, the receiver still gets
 * the service started, and it then runs in the foreground under id 1000.
 */
package cz.branora.android.svatky.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

import app.settings.DateUtils;
import cz.branora.android.svatky.AppTestSupport;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.DaoSession;
import cz.branora.android.svatky.dao.Day;
import cz.branora.android.svatky.dao.DayDao;
import cz.branora.android.svatky.dao.Name;
import cz.branora.android.svatky.dao.Person;
import cz.branora.android.svatky.dao.PersonName;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Fresh per test: Robolectric builds a new application, with empty preferences, for each test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void postsTodaysNamesOfTheChosenCountry() {
        // commit writes synchronously, so the service created next already sees country 2.
        prefs.edit().putInt("country", 2).commit();
        Robolectric.buildService(NotificationService_.class).create();
        // The expected title is the notification_name string, a space, and the title of today's
        // day row for country 2.
        assertEquals(app.getString(R.string.notification_name) + " " + today(2).getTitle(), title(notifications.getNotification(1)));
    }

    @Test
    public void postsTodaysBirthdays() {
        Calendar now = Calendar.getInstance();
        // A yearless birthday for today; Calendar months start at 0, hence the + 1, so the fifth
        // of March becomes "--03-05".
        AppTestSupport.addContact("1", "Jana Nováková", String.format("--%02d-%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
        // The activity is started before the service is created; the birthday notification is
        // expected only after that.
        AppTestSupport.start();
        Robolectric.buildService(NotificationService_.class).create();
        assertEquals("Jana Nováková", notifications.getNotification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void notifyOnlyWithNamesPostsOnlyWhenSomeoneCelebratesToday() {
        prefs.edit().putBoolean("notifyOnlyWithNames", true).commit();
        Robolectric.buildService(NotificationService_.class).create();
        // With the flag set and nobody linked to today's names, nothing is posted under id 1.
        assertNull(notifications.getNotification(1));

        DaoSession session = AppTestSupport.session();
        // Inserting fills the null ids, which the Name and PersonName rows after it take from
        // these objects.
        Person person = new Person(null, "Jan Novák", "1", null, null);
        session.getPersonDao().insert(person);
        Name name = new Name(null, "Jan", "m", "", today(1).getId());
        session.getNameDao().insert(name);
        session.getPersonNameDao().insert(new PersonName(null, person.getId(), name.getId()));
        // Creating the service again re-runs the check, now with a match.
        Robolectric.buildService(NotificationService_.class).create();
        assertEquals("Jan Novák", notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void dailyAlarmAtTheNotificationTimeStartsTheService() {
        // Only hour and minute matter; the alarm must keep 7:45 and repeat once a day.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 45);
        prefs.edit().putLong("notificationTime", time.getTimeInMillis()).commit();
        NotificationBroadcast.schedule(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        time.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, time.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Replays the alarm's pending intent as a broadcast; idling the main looper delivers it to
        // the receiver, which starts the service.
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationService_.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void alarmWhileTheAppIsInTheBackgroundStartsTheServiceInTheForeground() {
        // A context whose startService throws IllegalStateException, as Android does for apps in
        // the background.
        Context background = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service " + service + ": app is in background");
            }
        };
        new NotificationBroadcast().onReceive(background, new Intent());
        assertEquals(NotificationService_.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // The service created afterwards must have called startForeground with id 1000.
        NotificationService_ service = Robolectric.buildService(NotificationService_.class).create().get();
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
    }

    /**
     * The day row whose date id is today's day of the year and whose country matches; unique gives
     * null when no row matches.
     */
    private static Day today(int country) {
        return AppTestSupport.session().getDayDao().queryBuilder().where(DayDao.Properties.DateId.eq(DateUtils.dayOfYear(Calendar.getInstance())),
                DayDao.Properties.CountryID.eq(country)).unique();
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }
}
