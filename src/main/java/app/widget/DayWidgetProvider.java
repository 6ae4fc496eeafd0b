/*
 * Renders a single-day widget. Per-widget preferences pick the country, theme, colours and font
 * size, and today's day-of-year finds one Day row for that country. The row's title or national
 * day, its date text and a tap action are packed into RemoteViews. onUpdate pushes freshly built
 * views to each id it is given, and buildRemoteViews is static, taking all of its dependencies as
 * arguments.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.widget.RemoteViews;

import app.di.AppComponent;
import app.settings.AppPreferences;
import app.settings.DateUtils;
import cz.branora.android.svatky.MainActivity_;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Day;
import cz.branora.android.svatky.dao.DayDao;

import java.util.Calendar;

public abstract class DayWidgetProvider  extends BaseWidgetProvider {
    protected AppPreferences settings;
    protected AppComponent database;

    public static RemoteViews buildRemoteViews(Context context, int appWidgetId, AppComponent database, AppPreferences settings) {
        // Each setting is stored under a key prefixed with the widget id, so widget 7 reads
        // "7_widgetCountryId". A missing key falls back to country 1 or to the app-wide widget
        // setting.
        int country = settings.getPreferences()
                .getInt(appWidgetId + "_widgetCountryId", 1);
        int theme = settings.getPreferences()
                .getInt(appWidgetId + "_widgetThemeTheme", (int) settings.getWidgetThemeTheme().get());
        int colorFirst = settings.getPreferences()
                .getInt(appWidgetId + "_widgetThemeTextFirst", (int) settings.getWidgetThemeTextFirst().get());
        int colorNormal = settings.getPreferences()
                .getInt(appWidgetId + "_widgetThemeTextNormal", (int) settings.getWidgetThemeTextNormal().get());
        int colorCheck = settings.getPreferences()
                .getInt(appWidgetId + "_widgetThemeTextCheck", (int) settings.getWidgetThemeTextCheck().get());
        int fontSize = settings.getPreferences()
                .getInt(appWidgetId + "_widgetFontSize", (int) settings.getWidgetFontSize().get());


        int dateId = (int) DateUtils.dayOfYear(Calendar.getInstance());

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_day);

        TypedArray colors = context.getResources().obtainTypedArray(R.array.widgetThemes);
        // The theme number indexes the widgetThemes array, and getResourceId yields 0 when that
        // slot holds no resource; recycle() hands the TypedArray back once the id is read.
        int backgroundRessource = colors.getResourceId(theme, 0);
        colors.recycle();
        views.setInt(R.id.wb_background, "setBackgroundResource", backgroundRessource);

        // The row must match both the day-of-year and the country.
        Day day = database.getDaoSession().getDayDao().queryBuilder().where(DayDao.Properties.DateId.eq(dateId), DayDao.Properties.CountryID.eq(country)).unique();
        String dayName = "";
        // A non-empty title wins; otherwise the national day text is shown.
        if (!day.getTitle().equals(""))
            dayName = day.getTitle();
        else
            dayName = day.getNationalDay();

        // A day with no persons and no birthday persons uses colorFirst; any person of either kind
        // switches it to colorCheck.
        if (day.getPersons().size() <= 0 && day.getDate().getBirthdayPersons().size() <= 0) {
            views.setTextColor(R.id.widgetTxtDay, colorFirst);
        } else {
            views.setTextColor(R.id.widgetTxtDay, colorCheck);
        }
        views.setTextViewText(R.id.widgetTxtDay, dayName);
        views.setFloat(R.id.widgetTxtDay, "setTextSize", fontSize);

        views.setTextColor(R.id.widgetTxtDate, colorNormal);
        views.setTextViewText(R.id.widgetTxtDate, day.getDate().getDayDate());
        Intent intent = new Intent(context, MainActivity_.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing activity instance forward and
        // delivers the intent to it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("ACTION_OPEN_FROM_WIDGET");

        // A tap opens the app on this day's id within this widget's country; the widget id as the
        // request code gives each widget its own PendingIntent.
        intent.putExtra("OPEN_DATE", day.getId());
        intent.putExtra("OPEN_CALENDAR", (long) country);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so a refresh carries the current day id rather than a stale one.
        views.setOnClickPendingIntent(R.id.wb_background, PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return views;
    }

    /**
     * Relies on settings and database being assigned before it runs.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for(int appWidgetId : appWidgetIds){
            RemoteViews views = buildRemoteViews(context,appWidgetId,database,settings);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
