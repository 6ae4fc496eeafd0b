package cz.branora.android.svatky.widget.api10;

import android.content.Context;
import android.content.Intent;

import app.contacts.ContactSyncerFactory;
import app.settings.AppPreferences;
import app.widget.DayWidgetProvider;

import cz.branora.android.svatky.SvatkyApplication_;

public final class AppWidgetName_1x1_Provider_
        extends DayWidgetProvider
{


    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every broadcast, before the superclass sees it, so settings, database and
        // contactSyncer are set whenever its handling runs.
        init_(context);
        super.onReceive(context, intent);
    }

    private void init_(Context context) {
        settings = new AppPreferences(context);
        database = SvatkyApplication_.getInstance();
        contactSyncer = ContactSyncerFactory.getInstance_(context, null);
    }

}
