package app.settings;

import android.content.Context;

import app.widget.WidgetUpdater;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Dates are numbered 1 to 366 in the order of a leap year, so 29 February is 60 and 1 March is 61
 * in every year.
 */
public final class DateUtils {
    static final Locale LOCALE = new Locale("cs", "CZ");

    private DateUtils() {
    }

    public static boolean isLeapYear(int year) {
        return new GregorianCalendar().isLeapYear(year);
    }

    public static int dayOfYear(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        return day > 59 && !isLeapYear(calendar.get(Calendar.YEAR)) ? day + 1 : day;
    }

    /**
     * The age in the given year; 0 when the birth year is unknown.
     */
    public static int difference(Integer birthYear, int year) {
        return birthYear == null ? 0 : year - birthYear;
    }

    /**
     * A day date such as "24.12" in the given year, with its weekday: "24. 12. 2026, čtvrtek".
     */
    public static String parseAndFormat(String dayDate, int year) {
        String[] parts = dayDate.split("\\.");
        Calendar calendar = new GregorianCalendar(year, Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]));
        return new SimpleDateFormat("d. M. yyyy, EEEE", LOCALE).format(calendar.getTime());
    }

    /**
     * The text of Date.getDayDate for a calendar day, as "24.12".
     */
    public static String formatDayMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * Redraws the widgets with the settings as they are now.
     */
    public static void scheduleWidgetUpdate(Context context) {
        WidgetUpdater.update(context, new AppPreferences(context));
    }
}
