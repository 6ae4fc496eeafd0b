package cz.branora.android.svatky.widget;

import android.content.Context;
import android.content.Intent;

import app.contacts.ContactSyncerFactory;
import app.settings.AppPreferences;

import cz.branora.android.svatky.SvatkyApplication_;

public final class AgendaAppWidgetRoseProvider_
        extends AgendaAppWidgetProviderBase
{


    @Override
    public void onReceive(Context context, Intent intent) {
        // buildRemoteViews reads appComponent and preferences, so they are set here on every
        // broadcast before super.onReceive runs.
        init_(context);
        super.onReceive(context, intent);
    }

    private void init_(Context context) {
        preferences = new AppPreferences(context);
        appComponent = SvatkyApplication_.getInstance();
        contactSyncer = ContactSyncerFactory.getInstance_(context, null);
    }

}
