/*
 * Builds a concrete DayListAdapter: the private constructor stores the context, then init_ takes
 * the application instance as the AppComponent, copies the context into the inherited field and
 * calls the setup hook.
 */
package app.adapter;

import android.content.Context;

import cz.branora.android.svatky.SvatkyApplication_;

public final class DayListAdapterFactory extends DayListAdapter {
    private Context context_;

    private Object root;

    private DayListAdapterFactory(Context context, Object root) {
        this.context_ = context;
        this.root = root;
        init_();
    }

    public static DayListAdapterFactory create(Context context, Object root) {
        return new DayListAdapterFactory(context, root);
    }

    private void init_() {
        appComponent = SvatkyApplication_.getInstance();
        context = context_;
        setup();
    }

}
