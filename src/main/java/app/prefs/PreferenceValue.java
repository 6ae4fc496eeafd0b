package app.prefs;

import android.content.SharedPreferences;

/**
 * Base for one typed preference entry. get() always reads through readValue with the default given
 * at construction, so each subclass casts that default to its own type and it must match.
 */
public abstract class PreferenceValue {

	/** Preference key */
	protected final String key;

	/** Default value of preference */
	protected final Object defaultValue;

	/** Shared preferences the value is read from */
	protected final SharedPreferences preferences;

	/**
	 * Creates new preference
	 *
	 * @param preferences Instance of shared preferences manager
	 * @param key Preference key
	 * @param defaultValue Default value
	 */
	public PreferenceValue(SharedPreferences preferences, String key, Object defaultValue) {

		this.preferences = preferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	/**
	 * @return value for preference
	 */
	public final Object get() {

		// The value is read from preferences on every call and is never cached.
		return readValue(defaultValue);
	}

	/**
	 * @return preference key
	 */
	public String getKey() {

		return key;
	}

	/**
	 * Read preference from preference manager
	 *
	 * @param defaultValue Default value for preference
	 *
	 * @return value of preference
	 */
	public abstract Object readValue(Object defaultValue);
}
