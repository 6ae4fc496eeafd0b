/*
 * Builds a concrete PersonListAdapter and loads its persons at once, so the list is filled on
 * creation. init_ sets the application instance as the AppComponent. It uses the context as the
 * activity only when it is an AdActivity; otherwise it logs a warning and leaves the activity
 * unset.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;

import cz.branora.android.svatky.AdActivity;
import cz.branora.android.svatky.SvatkyApplication_;

public final class PersonListAdapterFactory extends PersonListAdapter {
    private Context context;

    private Object extra;

    private PersonListAdapterFactory(Context context, Object extra) {
        this.context = context;
        this.extra = extra;
        init_();
    }

    public static PersonListAdapterFactory create(Context context, Object extra) {
        return new PersonListAdapterFactory(context, extra);
    }

    private void init_() {
        appComponent = SvatkyApplication_.getInstance();
        if (context instanceof AdActivity) {
            activity = ((AdActivity) context);
        } else {
            Log.w("ContactsListAdapter_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext MainActivity won't be populated");
        }
        loadPersons();
    }

}
