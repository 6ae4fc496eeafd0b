/*
 * Dialog preference for the widget look that reads the theme index, three text colors and font
 * size from the default SharedPreferences and hands them to ThemeSettingsLayout when the dialog
 * opens. On OK it reads them back from that view and writes them under the same keys. The summary
 * is the theme_array entry at the current theme index.
 */
package cz.branora.android.svatky.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import cz.branora.android.svatky.R;
import app.view.ThemeSettingsLayout;
import app.view.ThemeSettingsView;

public class ThemePreference extends DialogPreference {
    private int textFirstColor;
    private int textNormalColor;
    private int textCheckColor;
    private int fontSize;
    private int themeId = 0;
    private ThemeSettingsView themeView;
    private SharedPreferences prefs;


    /**
     * The one- and two-argument constructors chain to the three-argument one, so loadSettings runs
     * two or three times; each run reads the same keys and sets the same fields.
     */
    public ThemePreference(Context context) {
        this(context, null);
        loadSettings(context);
    }

    public ThemePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadSettings(context);
    }

    public ThemePreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        loadSettings(context);
    }

    private void loadSettings(Context context){
        setPositiveButtonText(R.string.dialog_ok);
        setNegativeButtonText(R.string.dialog_cancel);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The color defaults come from resources and the font size defaults to 15, so an empty
        // store still yields a complete dialog.
        textFirstColor = prefs.getInt("widgetThemeTextFirst", getContext().getResources().getColor(R.color.theme_default_first));
        textNormalColor = prefs.getInt("widgetThemeTextNormal", getContext().getResources().getColor(R.color.theme_default_normal));
        textCheckColor = prefs.getInt("widgetThemeTextCheck", getContext().getResources().getColor(R.color.theme_default_check));
        fontSize = prefs.getInt("widgetFontSize", 15);
        themeId = prefs.getInt("widgetThemeTheme", 0);
    }

    @Override
    public CharSequence getSummary() {
        // themeId must be a valid index into theme_array, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        return getContext().getResources().getStringArray(R.array.theme_array)[themeId];
    }

    @Override
    protected View onCreateDialogView() {
        themeView = ThemeSettingsLayout.create(getContext(), textFirstColor, textNormalColor, textCheckColor, fontSize, themeId);
        return themeView;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        super.onDialogClosed(positiveResult);

        // On cancel neither the fields nor the stored values change, so reopening the dialog shows
        // the previous values.
        if (positiveResult) {
            themeId = themeView.getThemeId();
            textFirstColor = themeView.getColorFirstColor();
            textNormalColor = themeView.getColorNormalColor();
            textCheckColor = themeView.getColorCheckColor();
            fontSize = themeView.getFontSize();

            prefs.edit().putInt("widgetThemeTheme", themeId).apply();
            prefs.edit().putInt("widgetThemeTextFirst", textFirstColor).apply();
            prefs.edit().putInt("widgetThemeTextNormal", textNormalColor).apply();
            prefs.edit().putInt("widgetThemeTextCheck", textCheckColor).apply();
            prefs.edit().putInt("widgetFontSize", fontSize).apply();

            setSummary(getSummary());
        }
    }

    /**
     * The restore flag and the default are ignored; the summary comes from the values loaded in
     * the constructor.
     */
    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setSummary(getSummary());
    }
}
