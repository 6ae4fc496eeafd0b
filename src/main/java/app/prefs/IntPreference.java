/*
 * Reads an integer setting under its key, and accepts a value saved either as an int or as decimal
 * text.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class IntPreference extends PreferenceValue {

	IntPreference(SharedPreferences preferences, String key, Integer defaultValue) {

		super(preferences, key, defaultValue);
	}

	@Override
	public Object readValue(Object defaultValue) {

		return readInt((Integer) defaultValue);
	}

	public Integer readInt(Integer defaultValue) {

		try {
			return preferences.getInt(key, defaultValue);
		} catch (ClassCastException e) {
			// The key holds something other than an int, so it is read again as a string and
			// parsed: stored "42" gives 42, and text that cannot be parsed rethrows the original
			// ClassCastException.
			try {
				// Fall back to a value stored as string
				return Integer.parseInt(preferences.getString(key, defaultValue + ""));
			} catch (Exception e2) {
				// Throw original exception
				throw e;
			}
		}
	}
}
