/*
 * Pushes fresh RemoteViews to every placed widget, in three groups of providers. For each group it
 * collects the widget ids, builds the views with that group's builder using the application object
 * and the given settings, and calls updateAppWidget for each id. Name widgets are built by
 * DayWidgetProvider, three-line widgets by ListWidgetProvider, and rose widgets by
 * AgendaAppWidgetProviderBase.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import app.di.AppComponent;
import app.settings.AppPreferences;
import cz.branora.android.svatky.SvatkyApplication_;
import cz.branora.android.svatky.widget.AgendaAppWidgetNameProvider_;
import cz.branora.android.svatky.widget.AgendaAppWidgetProviderBase;
import cz.branora.android.svatky.widget.AgendaAppWidgetRoseProvider_;
import cz.branora.android.svatky.widget.AgendaAppWidgetThreeLineProvider_;
import cz.branora.android.svatky.widget.api10.AppWidgetName_1x1_Provider_;
import cz.branora.android.svatky.widget.api10.AppWidgetName_1x3_Provider_;
import cz.branora.android.svatky.widget.api10.AppWidgetName_1x4_Provider_;
import cz.branora.android.svatky.widget.api10.AppWidgetThreeLine_1x1_Provider_;
import cz.branora.android.svatky.widget.api10.AppWidgetThreeLine_1x3_Provider_;
import cz.branora.android.svatky.widget.api10.AppWidgetThreeLine_1x4_Provider_;

/**
 * Redraws every placed widget of every provider through the providers' own builders.
 */
public final class WidgetUpdater {
    /**
     * Holds only static methods and is never instantiated.
     */
    private WidgetUpdater() {
    }

    public static void update(Context context, AppPreferences settings) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The application's onCreate must already have run, because getInstance returns the object
        // that onCreate stored.
        AppComponent database = SvatkyApplication_.getInstance();
        // The agenda name widget and the 1x1, 1x3 and 1x4 name widgets all share one builder.
        for (int id : ids(context, manager, AgendaAppWidgetNameProvider_.class, AppWidgetName_1x1_Provider_.class,
                AppWidgetName_1x3_Provider_.class, AppWidgetName_1x4_Provider_.class)) {
            manager.updateAppWidget(id, DayWidgetProvider.buildRemoteViews(context, id, database, settings));
        }
        for (int id : ids(context, manager, AgendaAppWidgetThreeLineProvider_.class, AppWidgetThreeLine_1x1_Provider_.class,
                AppWidgetThreeLine_1x3_Provider_.class, AppWidgetThreeLine_1x4_Provider_.class)) {
            manager.updateAppWidget(id, ListWidgetProvider.createListViews(context, manager, id, settings, database));
        }
        for (int id : ids(context, manager, AgendaAppWidgetRoseProvider_.class)) {
            manager.updateAppWidget(id, AgendaAppWidgetProviderBase.buildRemoteViews(context, id, database, settings));
        }
    }

    /**
     * Joins the ids of all the given providers, in provider order. For example, ids [3, 7], then
     * [], then [12] give [3, 7, 12]. A group with no placed widgets gives an empty array, so its
     * loop does not run.
     */
    private static int[] ids(Context context, AppWidgetManager manager, Class<?>... providers) {
        int[] all = new int[0];
        for (Class<?> provider : providers) {
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, provider));
            // copyOf extends the array with zeros, and arraycopy then overwrites that tail with
            // the new ids.
            int[] joined = java.util.Arrays.copyOf(all, all.length + ids.length);
            System.arraycopy(ids, 0, joined, all.length, ids.length);
            all = joined;
        }
        return all;
    }
}
