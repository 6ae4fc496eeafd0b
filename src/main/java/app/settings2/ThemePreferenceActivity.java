/*
 * Base settings screen that applies the user's saved theme and then builds itself from an XML
 * preference resource. The theme is an index read from default shared preferences under "appTheme"
 * and mapped through the styles array resource. When the appTheme preference changes, the screen
 * finishes and opens a new settings activity, because the theme can only be applied at creation.
 * Each stop refreshes the widgets and schedules widget updates and notifications again.
 */
package app.settings2;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import app.settings.AppPreferences;
import app.settings.DateUtils;
import app.widget.WidgetUpdater;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.notification.NotificationBroadcast;
import cz.branora.android.svatky.preference.PreferencesActivity_;

/**
 * Base preference activity for preference with theme choose.
 */
abstract public class ThemePreferenceActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
    public AppPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Defaults to index 0 when no theme has been saved yet.
        int theme =  PreferenceManager.getDefaultSharedPreferences(this).getInt(
                "appTheme",0);


        TypedArray styles = getBaseContext().getResources().obtainTypedArray(R.array.styles);
        // setTheme must run before super.onCreate and before any preference views are built, or
        // the screen keeps its manifest theme. An entry that holds no resource falls back to
        // SVTheme.
        setTheme(styles.getResourceId(theme, R.style.SVTheme));
        // The TypedArray must not be used after recycle, so the id is read first.
        styles.recycle();



        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_custom);


        // The listener is attached only if the loaded XML contains an appTheme preference.
        Preference appThemePreference = findPreference("appTheme");
        if (appThemePreference != null) {
            appThemePreference.setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Reopen the settings so that the chosen theme takes effect
        setResult(100);
        // A new instance is needed because the theme is set only in onCreate. Returning true still
        // lets the framework store the new value.
        this.finish();
        startActivityForResult(new Intent(this, PreferencesActivity_.class),
                100);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so widgets and scheduled work pick up any settings changed on this
        // screen.
        WidgetUpdater.update(getApplicationContext(),preferences);
        DateUtils.scheduleWidgetUpdate(getApplication());
        NotificationBroadcast.schedule(this);
    }
}
