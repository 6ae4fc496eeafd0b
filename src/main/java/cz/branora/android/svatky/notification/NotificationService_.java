package cz.branora.android.svatky.notification;

import android.app.NotificationManager;
import android.content.Context;

import cz.branora.android.svatky.SvatkyApplication_;

import app.base.ClassIntentBase;

import app.settings.AppPreferences;

public final class NotificationService_
        extends NotificationServiceBase
{

    /**
     * This must run before super.onCreate, because the base onCreate immediately uses
     * notificationManager, appComponent and settings.
     */
    private void initDependencies() {
        this.settings = new AppPreferences(this);
        this.notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        this.appComponent = SvatkyApplication_.getInstance();
    }

    /**
     * Creates an Intent to start this service when invoked.
     * @param context the context from where the intent is created.
     * @return a ServiceIntentBuilder to build the intent.
     */
    public static ServiceIntentBuilder createIntent(Context context) {
        return new ServiceIntentBuilder(context);
    }

    @Override
    public void onCreate() {
        initDependencies();
        super.onCreate();
    }

    /**
     * Builder class to create intents to start this service.
     * @see #createIntent(android.content.Context)
     */
    public static class ServiceIntentBuilder
        extends ClassIntentBase
    {

        /**
         * The intent targets this subclass, so its onCreate fills the dependencies before the base
         * class uses them.
         */
        public ServiceIntentBuilder(Context context) {
            super(context, NotificationService_.class);
        }

    }

}
