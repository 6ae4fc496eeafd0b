/*
 * Configuration screen for the name widget: onCreate themes the activity from "appTheme", loads
 * widget_settings_name_activity, attaches a click listener to the "button" preference and takes
 * the widget id from the intent. Clicking it copies the widget settings into id-prefixed keys,
 * schedules a widget update and finishes with RESULT_OK and the id. The settings field has to be
 * assigned by a subclass before that click.
 */
package cz.branora.android.svatky.preference;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import cz.branora.android.svatky.R;
import app.di.AppComponent;
import app.settings.AppPreferences;
import app.settings.DateUtils;

/**
 * Activity that displays the widget preferences.
 */
public abstract class AppWidgetConfigureNameBaseActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    /**
     * Left at 0 without intent extras, or set to INVALID_APPWIDGET_ID when the extras hold no id.
     */
    private int widgetId;

    public AppPreferences settings;

    AppComponent appComponent;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int theme = prefs.getInt("appTheme", 0);
        TypedArray ta = getBaseContext().getResources().obtainTypedArray(R.array.theme_values);
        // Applied ahead of super.onCreate so the theme governs the views built there;
        // BlackTheme_Base is the fallback resource.
        setTheme(ta.getResourceId(theme, R.style.BlackTheme_Base));
        ta.recycle();

        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.widget_settings_name_activity);
        Preference button = findPreference("button");
        button.setOnPreferenceClickListener(this);

        // get the widget id
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
    }


    /**
     * Every value lands under widget id plus suffix, so widget 3 stores "3_widgetCountryId";
     * fallbacks are country 1, theme 0, resource colors and font size 15.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // commit current settings to preferences.
        settings.getPreferences().edit().putInt(widgetId + "_widgetCountryId",
                settings.getWidgetCountryId().readInt(1)).apply();
        settings.getPreferences().edit().putInt(widgetId + "_widgetThemeTheme",
                settings.getWidgetThemeTheme().readInt(0)).apply();
        settings.getPreferences().edit().putInt(widgetId + "_widgetThemeTextFirst",
                settings.getWidgetThemeTextFirst().readInt(getApplicationContext().getResources().getColor(R.color.theme_default_first))).apply();
        settings.getPreferences().edit().putInt(widgetId + "_widgetThemeTextNormal",
                settings.getWidgetThemeTextNormal().readInt(getApplicationContext().getResources().getColor(R.color.theme_default_normal))).apply();
        settings.getPreferences().edit().putInt(widgetId + "_widgetThemeTextCheck",
                settings.getWidgetThemeTextCheck().readInt(getApplicationContext().getResources().getColor(R.color.theme_default_check))).apply();
        settings.getPreferences().edit().putInt(widgetId + "_widgetFontSize",
                settings.getWidgetFontSize().readInt(15)).apply();

        DateUtils.scheduleWidgetUpdate(getBaseContext());

        final Intent intent = new Intent();
        // The widget is only added by the host when RESULT_OK comes back with this id.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, intent);

        finish();
        return true;
    }
}
