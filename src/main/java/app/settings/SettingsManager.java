/*
 * Keeps one StateHolder per application context. The constructor is package-private, so code
 * outside the package goes through getInstance.
 */
package app.settings;

import android.content.Context;

public final class SettingsManager extends StateHolder {
    private static SettingsManager instance;

    private final Context application;

    SettingsManager(Context application) {
        super(application);
        this.application = application;
    }

    /**
     * One instance for the running application.
     */
    public static synchronized SettingsManager getInstance(Context context) {
        // Compares by identity with the stored application context, so any context of the same
        // application gets the existing instance and its in-memory year.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new SettingsManager(context.getApplicationContext());
        }
        return instance;
    }
}
