/*
 * Builds a concrete DayPersonsAdapter, setting the application instance as its AppComponent and
 * the given context as the one its rows are inflated with. bindDay must still be called before
 * use.
 */
package app.adapter;

import android.content.Context;

import cz.branora.android.svatky.SvatkyApplication_;

public final class DayPersonsAdapterFactory extends DayPersonsAdapter {
    private Context context_;

    private Object root;

    private DayPersonsAdapterFactory(Context context, Object root) {
        this.context_ = context;
        this.root = root;
        init_();
    }

    public static DayPersonsAdapterFactory create(Context context, Object root) {
        return new DayPersonsAdapterFactory(context, root);
    }

    private void init_() {
        appComponent = SvatkyApplication_.getInstance();
        context = context_;
    }

}
