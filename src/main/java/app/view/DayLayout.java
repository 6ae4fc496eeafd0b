/*
 * Concrete day row that inflates day_item into itself and hands its child views to DayView through
 * bindViews, using this view as the ViewFinder. setUp, run by the constructor, registers the view
 * and assigns the application component while this view's injection scope is current, then
 * restores the caller's scope. create calls onFinishInflate directly, and the first call inflates
 * the layout and runs injection on it.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.SvatkyApplication_;

public final class DayLayout extends DayViewBase implements ViewFinder, ViewBinder {
    private boolean inflated_ = false;
    private final InjectorScope binder_ = new InjectorScope();

    private void setUp() {
        InjectorScope scope = InjectorScope.swap(binder_);
        // Runs between the two swap calls, so it acts while binder_ is the scope in effect.
        InjectorScope.bindTo(this);
        appComponent = SvatkyApplication_.getInstance();
        InjectorScope.swap(scope);
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }

    public DayLayout(Context context) {
        super(context);
        setUp();
    }

    public static DayViewBase create(Context context) {
        DayLayout result = new DayLayout(context);
        result.onFinishInflate();
        return result;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            this.inflated_ = true;
            // Guarded by inflated_, so day_item is added only once even if onFinishInflate is
            // called both by create and later.
            inflate(
                getContext()
                , R.layout.day_item
                , this);
            this.binder_.inject(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void bindViews(ViewFinder finder) {
        // day_item must provide these ids, with date, persons_text and title as TextViews. bind
        // uses all four fields without null checks.
        this.dateText = (TextView) finder.findView(R.id.date);
        this.personsText = (TextView) finder.findView(R.id.persons_text);
        this.titleText = (TextView) finder.findView(R.id.title);
        this.background = finder.findView(R.id.content);
    }
}
