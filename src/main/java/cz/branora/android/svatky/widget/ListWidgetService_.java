/*
 * Supplies the preferences and app component that ListWidgetServiceBase hands to each list
 * factory.
 */
package cz.branora.android.svatky.widget;

import android.annotation.TargetApi;
import android.os.Build;

import app.settings.AppPreferences;

import cz.branora.android.svatky.SvatkyApplication_;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class ListWidgetService_
        extends ListWidgetServiceBase
{


    @Override
    public void onCreate() {
        // init_ runs before super.onCreate, so both fields are set before any factory is
        // requested.
        init_();
        super.onCreate();
    }

    private void init_() {
        preferences = new AppPreferences(this);
        appComponent = SvatkyApplication_.getInstance();
    }

}
