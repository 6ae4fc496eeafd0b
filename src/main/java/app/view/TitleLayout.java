/*
 * Concrete title row that inflates main_menu_item into itself and gives TitleView its text view
 * through bindViews. setUp registers the view with its own injection scope and restores the
 * caller's scope. create calls onFinishInflate directly, and the inflated_ flag limits inflation
 * and injection to the first call.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;
import cz.branora.android.svatky.R;

public final class TitleLayout extends TitleView implements ViewFinder, ViewBinder {
    private boolean inflated_ = false;
    private final InjectorScope binder_ = new InjectorScope();

    private void setUp() {
        InjectorScope scope = InjectorScope.swap(binder_);
        InjectorScope.bindTo(this);
        InjectorScope.swap(scope);
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }

    public TitleLayout(Context context) {
        super(context);
        setUp();
    }

    public static TitleView create(Context context) {
        TitleLayout result = new TitleLayout(context);
        result.onFinishInflate();
        return result;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            this.inflated_ = true;
            // Inflation comes before inject, so titleText can be found among the inflated
            // children.
            inflate(
                getContext()
                , R.layout.main_menu_item
                , this);
            this.binder_.inject(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void bindViews(ViewFinder finder) {
        // titleText must be a TextView in main_menu_item, because setTitle uses it without a null
        // check.
        this.titleText = (TextView) finder.findView(R.id.titleText);
    }
}
