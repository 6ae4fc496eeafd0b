package app.adapter;

import android.content.Context;

public final class ThemePagerAdapterFactory extends ThemePagerAdapter {
    private Context context4;

    private Object root;

    private ThemePagerAdapterFactory(Context context4, Object root) {
        // The base constructor already loads the backgrounds from this context, and init_ adds
        // nothing.
        super(context4);
        this.context4 = context4;
        this.root = root;
        init_();
    }

    public static ThemePagerAdapterFactory create(Context context, Object root) {
        return new ThemePagerAdapterFactory(context, root);
    }

    private void init_() {
    }

}
