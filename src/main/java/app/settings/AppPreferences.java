/*
 * Exposes the app settings as typed preference objects over the default shared preferences. Each
 * getter makes a preference for a fixed key with a default: calendar id 1 for the widgets and the
 * notification, widget theme 0, font size 15, and three text colours taken from the colour
 * resources.
 */
package app.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import app.prefs.BooleanPreference;
import app.prefs.IntPreference;
import app.prefs.PreferenceProvider;
import cz.branora.android.svatky.R;

/**
 * The app's settings in the default shared preferences, under the keys the settings screens write.
 */
public class AppPreferences extends PreferenceProvider {
    /**
     * Needed only to look up the default colours in the resources.
     */
    private final Context context;

    public AppPreferences(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
        this.context = context;
    }

    public IntPreference getWidgetCountryId() {
        return newIntPreference("widgetCountryId", 1);
    }

    public IntPreference getWidgetThemeTheme() {
        return newIntPreference("widgetThemeTheme", 0);
    }

    public IntPreference getWidgetThemeTextFirst() {
        // The default colour is read from resources again on every call, not stored.
        return newIntPreference("widgetThemeTextFirst", context.getResources().getColor(R.color.theme_default_first));
    }

    public IntPreference getWidgetThemeTextNormal() {
        return newIntPreference("widgetThemeTextNormal", context.getResources().getColor(R.color.theme_default_normal));
    }

    public IntPreference getWidgetThemeTextCheck() {
        return newIntPreference("widgetThemeTextCheck", context.getResources().getColor(R.color.theme_default_check));
    }

    public IntPreference getWidgetFontSize() {
        return newIntPreference("widgetFontSize", 15);
    }

    /**
     * The calendar of the daily notification.
     */
    public IntPreference country() {
        // This key is separate from "widgetCountryId", so the notification and the widgets can use
        // different calendars even though both default to 1.
        return newIntPreference("country", 1);
    }

    public BooleanPreference notifyOnlyWithNames() {
        return newBooleanPreference("notifyOnlyWithNames", false);
    }
}
