/*
 * Concrete caption view that takes part in the injection scope protocol but binds no child views
 * of its own. create builds it in code and calls onFinishInflate by hand so that injection runs.
 */
package app.view;

import android.content.Context;
import android.view.View;

import app.inject.InjectorScope;
import app.inject.ViewFinder;

public final class CaptionViewLayout extends CaptionView implements ViewFinder {
    private boolean inflated_ = false;
    private final InjectorScope binder_ = new InjectorScope();

    private void setUp() {
        // Swaps its own scope in and restores the previous one at once; nothing is registered in
        // between.
        InjectorScope scope = InjectorScope.swap(binder_);
        InjectorScope.swap(scope);
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }

    public CaptionViewLayout(Context context, final String str) {
        super(context, str);
        setUp();
    }

    public static CaptionView create(Context context,  final String str) {
        CaptionViewLayout result = new CaptionViewLayout(context, str);
        result.onFinishInflate();
        return result;
    }

    @Override
    public void onFinishInflate() {
        // The inflated_ flag limits injection to one run, even if onFinishInflate is called first
        // by create and later again.
        if (!inflated_) {
            this.inflated_ = true;
            this.binder_.inject(this);
        }
        super.onFinishInflate();
    }
}
