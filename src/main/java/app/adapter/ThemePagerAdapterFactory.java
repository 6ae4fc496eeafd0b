/*
 * Concrete ThemePagerAdapter whose constructor passes the context up, which loads the background
 * array, then stores the root object; its init_ does nothing.
 */
package app.adapter;

import android.content.Context;

public final class ThemePagerAdapterFactory extends ThemePagerAdapter {
    private Context context_;

    private Object root;

    private ThemePagerAdapterFactory(Context context, Object root) {
        super(context);
        this.context_ = context;
        this.root = root;
        init_();
    }

    public static ThemePagerAdapterFactory create(Context context, Object root) {
        return new ThemePagerAdapterFactory(context, root);
    }

    private void init_() {
    }

}
