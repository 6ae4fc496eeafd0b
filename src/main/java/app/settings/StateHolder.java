/*
 * The country id is stored in shared preferences under "selectedCountry" with a default of 1. The
 * year lives only in memory and each new instance starts at the current year. The locale is always
 * DateUtils.LOCALE.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * The country chosen in the side menu, kept across starts, and the year shown, this year at start.
 */
public class StateHolder {
    private final SharedPreferences preferences;
    /**
     * Set once when the object is created, so it is not re-read if the calendar year changes
     * later.
     */
    private Integer year = Calendar.getInstance().get(Calendar.YEAR);

    StateHolder(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Long getCountryId() {
        return preferences.getLong("selectedCountry", 1L);
    }

    public void setCountryId(Long countryId) {
        // countryId must not be null, because putLong takes a primitive long. apply() writes in
        // the background, but getCountryId sees the new value straight away.
        preferences.edit().putLong("selectedCountry", countryId).apply();
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Locale getLocale() {
        return DateUtils.LOCALE;
    }
}
