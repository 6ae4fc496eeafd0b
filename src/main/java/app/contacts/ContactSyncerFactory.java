/*
 * Supplies a single ContactSyncer per application context, with the application object as its
 * database. The instance is rebuilt whenever it is asked for with a different application context.
 */
package app.contacts;

import android.content.Context;

import cz.branora.android.svatky.SvatkyApplication_;

public final class ContactSyncerFactory extends ContactSyncer {
    private static ContactSyncerFactory instance_;

    private ContactSyncerFactory(Context context) {
        this.context = context;
        this.database = SvatkyApplication_.getInstance();
    }

    /**
     * One instance for the running application.
     */
    public static synchronized ContactSyncerFactory getInstance_(Context context, Object root) {
        // The contexts are compared by identity. The stored one is always an application context,
        // so any Context from the same application gets the same instance back.
        if (instance_ == null || instance_.context != context.getApplicationContext()) {
            instance_ = new ContactSyncerFactory(context.getApplicationContext());
        }
        return instance_;
    }
}
