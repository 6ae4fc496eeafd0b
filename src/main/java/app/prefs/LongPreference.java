/*
 * Reads a long setting under its key, and accepts a value saved either as a long or as decimal
 * text.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class LongPreference extends PreferenceValue {

	LongPreference(SharedPreferences preferences, String key, Long defaultValue) {

		super(preferences, key, defaultValue);
	}

	@Override
	public Object readValue(Object defaultValue) {

		return readLong((Long) defaultValue);
	}

	public Long readLong(Long defaultValue) {

		try {
			return preferences.getLong(key, defaultValue);
		}

		catch (ClassCastException e) {
			// The key holds something other than a long, so it is read again as a string and
			// parsed: stored "42" gives 42, and text that cannot be parsed rethrows the original
			// ClassCastException.
			try {
				// Fall back to a value stored as string
				return Long.parseLong(preferences.getString(key, defaultValue + ""));
			} catch (Exception e2) {
				// Throw original exception
				throw e;
			}
		}
	}
}
