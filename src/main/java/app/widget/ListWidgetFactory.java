/*
 * Feeds a scrolling list widget with rows of days. The constructor reads the widget id from the
 * intent's data and loads that widget's settings once. loadDays builds a list running from today
 * to the year's end, followed by a full next year. getViewAt turns one entry into a coloured row
 * with a fill-in intent. onCreate and onDataSetChanged both reload, so the list follows the date
 * on each refresh. todayIndex, shared by getViewAt and getItemId, marks where the next-year rows
 * begin.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.di.AppComponent;
import app.settings.AppPreferences;
import app.settings.DateUtils;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Day;

import java.util.Calendar;
import java.util.List;

public class ListWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    private final int countryId;
    private final Context context;
    private final int themeId;
    private final int textColorFirst;
    private final int textColorNormal;
    private final int textColorCheck;
    private final int fontSize;
    private final AppComponent database;

    private List days;

    private int dayCount;
    private int todayIndex;
    private final AppPreferences settings;

    public ListWidgetFactory(Context context, Intent intent, AppComponent database, AppPreferences settings) {
        this.context = context;
        // The provider builds the data URI as content:<id>, so its scheme-specific part is the
        // widget id as text; a non-numeric part throws NumberFormatException.
        int appWidgetId = Integer.valueOf(intent.getData().getSchemeSpecificPart());

        this.database = database;
        this.settings = settings;
        countryId = settings.getPreferences().getInt(appWidgetId + "_widgetCountryId",1);
        // Font size falls back to the app-wide setting, but a missing theme falls back to 0 and
        // missing colours to the white theme's colour resources.
        themeId = settings.getPreferences().getInt(appWidgetId + "_widgetThemeTheme",0);
        textColorFirst = settings.getPreferences().getInt(appWidgetId + "_widgetThemeTextFirst", context.getResources().getColor(R.color.theme_white_primary));
        textColorNormal = settings.getPreferences().getInt(appWidgetId + "_widgetThemeTextNormal", context.getResources().getColor(R.color.theme_white_secondary));
        textColorCheck = settings.getPreferences().getInt(appWidgetId + "_widgetThemeTextCheck", context.getResources().getColor(R.color.theme_white_check));
        fontSize = settings.getPreferences().getInt(appWidgetId + "_widgetFontSize", (int) settings.getWidgetFontSize().get());
    }

    @Override
    public void onCreate() {
        loadDays();
    }

    private void loadDays() {
        days = database.getDaoSession().getCountryDao().load( (long)countryId).getDayList();

        Calendar c = Calendar.getInstance();
        int today = (int) DateUtils.dayOfYear(c);
        int year = c.get(Calendar.YEAR);
        // Keeps the entries from today on. Day-of-year is 1-based and the list 0-based, so day 10
        // starts at index 9.
        days = days.subList(today-1, days.size());
        // A common year drops 29.2, the entry at index 59, when it is still ahead.
        if (!DateUtils.isLeapYear(year) && today < 60) {
            // After the cut, index 59 of the full list sits at 59 - (today - 1), which is 60 -
            // today; on day 10 that is index 50.
            days.remove(60 - today);
        }

        // todayIndex is where the second copy starts, and rows from there on belong to next year.
        // E.g. on day 300 of 2026: 67 rows, then 365 more: todayIndex 67, count 432.
        todayIndex = days.size();
        List nextYear = database.getDaoSession().getCountryDao().load(Long.valueOf(countryId)).getDayList();
        // Next year's copy is taken whole, dropping index 59 only when that year is not a leap
        // year.
        if (!DateUtils.isLeapYear(year + 1)) {
            nextYear.remove(59);
        }
        days.addAll(nextYear);

        dayCount = days.size();
    }

    @Override
    public void onDataSetChanged() {
        loadDays();
    }

    @Override
    public void onDestroy() {
        days.clear();
    }

    @Override
    public int getCount() {
        return dayCount;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews view = new RemoteViews(this.context.getPackageName(), R.layout.widget_listview_item);

        Day day = (Day) days.get(position);
        view.setTextViewText(R.id.wli_date, day.getDate().getDayDate());

        String dayName = "";
        if (!day.getTitle().equals(""))
            dayName = day.getTitle();
        else
            dayName = day.getNationalDay();

        view.setTextViewText(R.id.widgetTxtDay, dayName);

        String dateFormatted = DateUtils.formatDayMonth(Calendar.getInstance());
        // Today's row is found by its formatted day-and-month text. With no persons it takes
        // textColorFirst even if birthday persons exist, ahead of the normal and check rules.
        if (day.getDate().getDayDate().equals(dateFormatted) && day.getPersons().size() <= 0) {
            view.setTextColor(R.id.wli_date, textColorFirst);
            view.setTextColor(R.id.widgetTxtDay, textColorFirst);
        } else if (day.getPersons().size() <= 0 && day.getDate().getBirthdayPersons().size() <= 0) {
            view.setTextColor(R.id.wli_date, textColorNormal);
            view.setTextColor(R.id.widgetTxtDay, textColorNormal);
        } else {
            view.setTextColor(R.id.wli_date, textColorCheck);
            view.setTextColor(R.id.widgetTxtDay, textColorCheck);
        }

        // font scale
        view.setFloat(R.id.wli_date, "setTextSize", this.fontSize);
        view.setFloat(R.id.widgetTxtDay, "setTextSize", this.fontSize);

        Intent intent = new Intent();
        intent.putExtra("OPEN_DATE",day.getId());
        intent.putExtra("OPEN_CALENDAR",(long) this.countryId);
        // Rows at or after todayIndex belong to next year, so the tap tells the app to add one
        // year; these extras are merged into the provider's PendingIntent template.
        intent.putExtra("OPEN_YEAR_ADD",position>=todayIndex ? 1 : 0);
        view.setOnClickFillInIntent(R.id.wli_main, intent);

        return view;
    }

    @Override
    public RemoteViews getLoadingView() {
        return new RemoteViews(this.context.getPackageName(), R.layout.widget_listview_loading);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Next year's copy negates the day's id, so each row keeps an id of its own.
        long id = ((Day) days.get(position)).getId();
        // E.g. a day with id 42 yields 42 in this year's part and -42 in next year's part.
        return position >= todayIndex ? -id : id;
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids hold because getItemId keeps the two copies of a day apart.
        return true;
    }
}
