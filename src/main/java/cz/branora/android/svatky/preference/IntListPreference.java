/*
 * ListPreference whose string entry values are stored as ints: persistString parses the value and
 * getPersistedString turns the stored int back into text.
 */
package cz.branora.android.svatky.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class IntListPreference extends ListPreference {
    public IntListPreference(Context context) {
        super(context);
    }

    public IntListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // Without the contains check, an absent key would yield "0" instead of the caller's
        // default.
        return getSharedPreferences().contains(getKey())
                ? String.valueOf(getPersistedInt(0))
                : defaultReturnValue;
    }

    @Override
    protected boolean persistString(String value) {
        if (value == null) {
            return false;
        }
        // A non-numeric entry value throws NumberFormatException here.
        return persistInt(Integer.valueOf(value));
    }
}
