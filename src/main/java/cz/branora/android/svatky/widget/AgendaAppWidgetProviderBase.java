/*
 * Builds the home-screen views for a day widget. onUpdate uses the appComponent and preferences
 * fields, which a subclass must set first. For each widget id it asks buildRemoteViews for views
 * and pushes them. buildRemoteViews finds today's Day for that widget's country and picks a
 * background by whether the day has entries. When the day exists, it also makes a tap open the
 * main activity at that day.
 */
package cz.branora.android.svatky.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.di.AppComponent;
import app.settings.AppPreferences;
import app.settings.DateUtils;
import app.widget.BaseWidgetProvider;

import cz.branora.android.svatky.MainActivity_;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Day;
import cz.branora.android.svatky.dao.DayDao;

import java.util.Calendar;

public abstract class AgendaAppWidgetProviderBase extends BaseWidgetProvider {

  AppComponent appComponent;
  AppPreferences preferences;

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    // An empty id array updates nothing. Each widget gets its own views, because its country and
    // request code come from its id.
    for (int appWidgetId : appWidgetIds) {

      RemoteViews views = buildRemoteViews(context, appWidgetId, appComponent, preferences);

      appWidgetManager.updateAppWidget(appWidgetId, views);
    }
  }


  public static RemoteViews buildRemoteViews(Context context, int appWidgetId, AppComponent appComponent, AppPreferences preferences) {

    // Today's day of year is narrowed to int and matched against the DateId column.
    int dateId = (int) DateUtils.dayOfYear(Calendar.getInstance());

    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.agenda_appwidget_layout);

    // The country is kept per widget: widget 42 reads "42_widgetCountryId", and an unset key gives
    // country 1.
    int countryId = preferences.getPreferences().getInt(appWidgetId +
            "_widgetCountryId", 1);

    Day today = appComponent.getDaoSession().getDayDao().queryBuilder()
            .where(DayDao.Properties.DateId.eq(dateId), DayDao.Properties.CountryID.eq(countryId))
            .unique();

    // Only a day with at least one name or birthday person gets the gradient. A missing day gets
    // the plain background.
    boolean containsEntries = today != null && (today.getPersons().size() > 0 || today.getDate().getBirthdayPersons().size() > 0);

    if (containsEntries)
      views.setImageViewResource(R.id.base_image, R.drawable.appwidget_bg_gradient);
    else
      views.setImageViewResource(R.id.base_image, R.drawable.appwidget_bg);


    // Without a Day, this method attaches no click intent.
    if (today != null) {
      Intent toBeFired = new Intent(context, MainActivity_.class);
      toBeFired.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      toBeFired.setAction("ACTION_OPEN_FROM_WIDGET");
      toBeFired.putExtra("OPEN_DATE", today.getId());
      toBeFired.putExtra("OPEN_CALENDAR", (long) countryId);
      // The widget id as the request code gives each widget its own PendingIntent, so
      // FLAG_UPDATE_CURRENT keeps each widget's extras.
      int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
      PendingIntent pendingIntentMainAction = PendingIntent.getActivity(context, appWidgetId, toBeFired, flags);
      views.setOnClickPendingIntent(R.id.main, pendingIntentMainAction);
    }

    return views;

  }

}
