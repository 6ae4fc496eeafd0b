package app.prefs;

import android.content.SharedPreferences;

/**
 * Subclasses create their typed preferences through the factory methods, all bound to this one
 * SharedPreferences instance.
 */
public abstract class PreferenceProvider {

	/** Instance of shared preferences manager */
	private final SharedPreferences preferences;

	/**
	 * Creates new preference provider with given manager
	 * @param preferences Preference manager instance
	 */
	public PreferenceProvider(SharedPreferences preferences) {

		this.preferences = preferences;
	}

	/**
	 * The primitive parameters are boxed, so the defaults never hold null, which the int and long
	 * readers require.
	 */
	protected BooleanPreference newBooleanPreference(String key, boolean value) {

		return new BooleanPreference(preferences, key, value);
	}

	protected IntPreference newIntPreference(String key, int value) {

		return new IntPreference(preferences, key, value);
	}

	protected LongPreference newLongPreference(String key, long value) {

		return new LongPreference(preferences, key, value);
	}

	/**
	 * @return shared preferences instance
	 */
	public final SharedPreferences getPreferences() {
		
		return preferences;
	}
}
