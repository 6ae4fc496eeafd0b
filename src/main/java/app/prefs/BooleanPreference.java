/*
 * Reads a boolean setting under its key: readValue casts the generic default to Boolean, and
 * readBoolean passes it to SharedPreferences.getBoolean.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class BooleanPreference extends PreferenceValue {

	BooleanPreference(SharedPreferences preferences, String key,
					  Boolean defaultValue) {

		super(preferences, key, defaultValue);
	}

	@Override
	public Object readValue(Object defaultValue) {

		return readBoolean((Boolean) defaultValue);
	}

	public Boolean readBoolean(Boolean defaultValue) {

		return preferences.getBoolean(key, defaultValue);
	}
}
