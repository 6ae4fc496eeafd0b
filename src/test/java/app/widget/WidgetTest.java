/*
 * Builds the home-screen widgets' RemoteViews directly, applies them to real views and checks
 * their text, colours and tap intents. It covers the day widget, the list widget's factory, the
 * agenda widget, the configure screen and the update alarm. Per-widget settings go into the shared
 * preferences of AppPreferences under keys prefixed with the widget id, such as
 * "7_widgetCountryId". today() and birthdayToday() read and write the app's DAO session, so
 * expected values come from the same data the widgets use.
 */
package app.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.settings.AppPreferences;
import app.settings.DateUtils;
import cz.branora.android.svatky.AppTestSupport;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.SvatkyApplication_;
import cz.branora.android.svatky.dao.Day;
import cz.branora.android.svatky.dao.DayDao;
import cz.branora.android.svatky.dao.Person;
import cz.branora.android.svatky.preference.AppWidgetConfigureActivity_;
import cz.branora.android.svatky.widget.AgendaAppWidgetNameProvider_;
import cz.branora.android.svatky.widget.AgendaAppWidgetProviderBase;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPreferences settings = new AppPreferences(app);
    /**
     * The same SharedPreferences the widget builders read through settings, so values put here
     * reach them.
     */
    private final SharedPreferences prefs = settings.getPreferences();

    @Test
    public void dayWidgetShowsTodaysNameInFirstColourOrCheckColourWhenSomeoneCelebrates() {
        prefs.edit().putInt("7_widgetCountryId", 2).putInt("7_widgetThemeTextFirst", 0xff00ff00)
                .putInt("7_widgetThemeTextCheck", 0xffff0000).commit();
        Day today = today(2);
        View widget = apply(DayWidgetProvider.buildRemoteViews(app, 7, SvatkyApplication_.getInstance(), settings));
        TextView name = widget.findViewById(R.id.widgetTxtDay);
        // The name line shows the day's title, or its national day when the title is empty.
        assertEquals(today.getTitle().isEmpty() ? today.getNationalDay() : today.getTitle(), name.getText().toString());
        assertEquals(0xff00ff00, name.getCurrentTextColor());
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "." + (now.get(Calendar.MONTH) + 1),
                ((TextView) widget.findViewById(R.id.widgetTxtDate)).getText().toString());

        // Once a person has today's day, the name turns to the check colour instead of the first
        // colour.
        birthdayToday();
        name = apply(DayWidgetProvider.buildRemoteViews(app, 7, SvatkyApplication_.getInstance(), settings)).findViewById(R.id.widgetTxtDay);
        assertEquals(0xffff0000, name.getCurrentTextColor());
    }

    @Test
    public void listWidgetStartsTodayAndContinuesIntoNextYear() {
        ListWidgetFactory factory = new ListWidgetFactory(app, new Intent().setData(Uri.fromParts("content", "5", null)),
                SvatkyApplication_.getInstance(), settings);
        factory.onCreate();
        Calendar now = Calendar.getInstance();
        // Days left this year counting today: on day 365 of a 365-day year this is 1, and a leap
        // next year then gives 367 rows in all.
        int thisYear = now.getActualMaximum(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR) + 1;
        GregorianCalendar next = new GregorianCalendar(now.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        assertEquals(thisYear + next.getActualMaximum(Calendar.DAY_OF_YEAR), factory.getCount());
        for (int i = 0; i < factory.getCount(); i++) {
            // Day id 60 may only appear in a leap year's part of the list: rows below thisYear are
            // this year, the rest next year. next only serves as the receiver of isLeapYear, which
            // takes the year.
            if (factory.getItemId(i) == 60) { // the Czech 29.2
                assertTrue(next.isLeapYear(now.get(Calendar.YEAR) + (i < thisYear ? 0 : 1)));
            }
        }

        View first = row(factory, 0);
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "." + (now.get(Calendar.MONTH) + 1), ((TextView) first.findViewById(R.id.wli_date)).getText().toString());
        // OPEN_YEAR_ADD is 0 on this year's rows, checked at the first and the last, and 1 from
        // the first row of next year.
        assertEquals(0, yearAdd(first));
        assertEquals(0, yearAdd(row(factory, thisYear - 1)));
        View nextYear = row(factory, thisYear);
        assertEquals("1.1", ((TextView) nextYear.findViewById(R.id.wli_date)).getText().toString());
        assertEquals(1, yearAdd(nextYear));
    }

    @Test
    public void widgetsOfTwoCountriesKeepTheirOwnTap() {
        // Widgets 10 and 11 differ only in country, so if both taps carried the same intent one of
        // them would open the wrong calendar.
        prefs.edit().putInt("10_widgetCountryId", 1).putInt("11_widgetCountryId", 2).commit();
        View czech = apply(DayWidgetProvider.buildRemoteViews(app, 10, SvatkyApplication_.getInstance(), settings));
        View slovak = apply(DayWidgetProvider.buildRemoteViews(app, 11, SvatkyApplication_.getInstance(), settings));
        assertTapOpens(czech.findViewById(R.id.wb_background), 1);
        assertTapOpens(slovak.findViewById(R.id.wb_background), 2);

        czech = apply(AgendaAppWidgetProviderBase.buildRemoteViews(app, 10, SvatkyApplication_.getInstance(), settings));
        slovak = apply(AgendaAppWidgetProviderBase.buildRemoteViews(app, 11, SvatkyApplication_.getInstance(), settings));
        assertTapOpens(czech.findViewById(R.id.main), 1);
        assertTapOpens(slovak.findViewById(R.id.main), 2);
    }

    private void assertTapOpens(View widget, int country) {
        widget.performClick();
        // The click fires the applied pending intent; getNextStartedActivity takes the started
        // intent off Robolectric's queue, so each call checks a fresh one.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(country, opened.getLongExtra("OPEN_CALENDAR", 0));
        assertEquals(today(country).getId().longValue(), opened.getLongExtra("OPEN_DATE", 0));
    }

    @Test
    public void configureScreenTakesTheAppThemesStyle() {
        AppWidgetConfigureActivity_ screen = Robolectric.buildActivity(AppWidgetConfigureActivity_.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 3)).setup().get();
        assertEquals(R.style.SVTheme, (int) shadowOf(screen).callGetThemeResId());
    }

    @Test
    public void firstWidgetSchedulesUpdatesAndRemovingTheLastCancelsThem() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // ENABLED is sent when the first widget is added; the alarm's pending intent must carry
        // the update action.
        new AgendaAppWidgetNameProvider_().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, shadowOf(alarm.operation).getSavedIntent().getAction());

        new AgendaAppWidgetNameProvider_().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // DISABLED must cancel the alarm, leaving none scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    static Day today(int country) {
        // unique() gives the single day matching today's day of year in that country.
        return AppTestSupport.session().getDayDao().queryBuilder().where(DayDao.Properties.DateId.eq(DateUtils.dayOfYear(Calendar.getInstance())),
                DayDao.Properties.CountryID.eq(country)).unique();
    }

    static void birthdayToday() {
        // A person whose day field is today's day of year, with lookup key "1" and year 1990.
        AppTestSupport.session().getPersonDao().insert(new Person(null, "Jana Nováková", "1", (long) DateUtils.dayOfYear(Calendar.getInstance()), 1990));
    }

    static View apply(RemoteViews views) {
        Context app = RuntimeEnvironment.getApplication();
        // The FrameLayout is only the parent passed to apply; the inflated root view is returned.
        return views.apply(app, new FrameLayout(app));
    }

    private static View row(ListWidgetFactory factory, int position) {
        RemoteViews views = factory.getViewAt(position);
        // apply only stores a row's fill-in intent under the fillInIntent tag when the views are
        // marked as a collection child, and yearAdd reads it from there.
        views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        return apply(views);
    }

    /** The OPEN_YEAR_ADD of the fill-in intent a tap on the row merges into the list's template. */
    private static int yearAdd(View row) {
        RemoteViews.RemoteResponse click = (RemoteViews.RemoteResponse) row.getTag(com.android.internal.R.id.fillInIntent);
        // getLaunchOptions returns a pair whose first is the fill-in intent; -1 marks a missing
        // extra.
        return click.getLaunchOptions(row).first.getIntExtra("OPEN_YEAR_ADD", -1);
    }
}
