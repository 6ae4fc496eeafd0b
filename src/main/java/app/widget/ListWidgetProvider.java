/*
 * Builds a list widget whose rows come from a RemoteViewsService. Each widget's views carry a
 * service intent tagged with its id, a theme background, and a tap template that the rows' fill-in
 * intents complete. Every build also tells AppWidgetManager that the list data changed, so the
 * factory reloads its rows.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.widget.RemoteViews;

import app.di.AppComponent;
import app.settings.AppPreferences;
import cz.branora.android.svatky.MainActivity_;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.widget.ListWidgetService_;

public abstract class ListWidgetProvider extends BaseWidgetProvider {

    protected AppPreferences settings;
    protected AppComponent database;

    private static RemoteViews buildListViews(Context context, int appWidgetId, AppWidgetManager appWidgetManager, AppPreferences settings) {
        int theme = settings.getPreferences().getInt(appWidgetId + "_widgetThemeTheme", (int) settings.getWidgetThemeTheme().get());
        Intent intent = new Intent(context, ListWidgetService_.class);

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intent.filterEquals ignores extras, so the id also goes into the data URI. That gives
        // every widget a distinct service intent and its own factory, which parses the id back
        // from this URI.
        intent.setData(Uri.fromParts(ContentResolver.SCHEME_CONTENT, String.valueOf(appWidgetId), null));

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_listview);
        views.setRemoteAdapter(R.id.wl_listView, intent);

        TypedArray colors = context.getResources().obtainTypedArray(R.array.widgetThemes);

        int backgroundRessource = colors.getResourceId(theme, 0);
        colors.recycle();
        views.setInt(R.id.wb_background, "setBackgroundResource", backgroundRessource);

        Intent openIntent = new Intent(context, MainActivity_.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        openIntent.setAction("ACTION_OPEN_FROM_WIDGET");
        openIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // Using the widget id as the request code keeps one template per widget, and
        // FLAG_UPDATE_CURRENT refreshes an existing one in place.
        PendingIntent openPendingIntent = PendingIntent.getActivity(context, appWidgetId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setPendingIntentTemplate(R.id.wl_listView, openPendingIntent);
        // Triggers onDataSetChanged in this list's factory, which rebuilds its day rows.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.wl_listView);

        return views;
    }

    public static RemoteViews createListViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId,AppPreferences settings, AppComponent database){
        return buildListViews(context,appWidgetId,appWidgetManager,settings);
    }

    /**
     * Relies on settings being assigned before it runs.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for(int appWidgetId : appWidgetIds){
            RemoteViews views = createListViews(context, appWidgetManager, appWidgetId,settings,database);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
