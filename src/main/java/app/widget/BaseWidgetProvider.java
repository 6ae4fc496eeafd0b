/*
 * Shared base for home-screen widget providers. The first instance added starts a repeating update
 * alarm, and removing the last one stops it. Every broadcast this provider receives ends with
 * onUpdate for all instances of the concrete subclass, which builds their views.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.contacts.ContactSyncer;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    protected ContactSyncer contactSyncer;

    @Override
    public void onDisabled(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // getClass() names the concrete subclass, so only instances of that provider are counted,
        // not those of other widget kinds.
        ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
        if (appWidgetIds.length == 0) // stop the updates once no widget of this kind is left
            new WidgetUpdateScheduler(context.getApplicationContext()).cancelUpdates(); // this method cancels the broadcast

    }

    @Override
    public void onEnabled(Context context) {
        new WidgetUpdateScheduler(context.getApplicationContext()).scheduleUpdates(); // this method will set a repeating broadcast
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        // Built from getClass(), so each subclass refreshes only its own widget ids.
        ComponentName cn = new ComponentName(context, getClass());
        if (mgr != null) {
            onUpdate(context, mgr, mgr.getAppWidgetIds(cn));
        }

    }
}
