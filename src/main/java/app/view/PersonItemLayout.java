/*
 * Concrete person row that inflates person_item into itself and gives PersonItemView its name
 * view, contact badge and the container for name-day captions through bindViews. setUp, run by the
 * constructor, creates the AppPreferences and assigns the application component while this view's
 * injection scope is current, then restores the caller's scope. create calls onFinishInflate
 * directly, and the inflated_ flag limits inflation and injection to the first call.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;
import app.settings.AppPreferences;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.SvatkyApplication_;

public final class PersonItemLayout extends PersonItemViewBase implements ViewFinder, ViewBinder {
    private boolean inflated_ = false;
    private final InjectorScope binder_ = new InjectorScope();

    private void setUp() {
        InjectorScope scope = InjectorScope.swap(binder_);
        // Each row builds its own AppPreferences from the view's context.
        preferences = new AppPreferences(getContext());
        InjectorScope.bindTo(this);
        // Set between the two swaps, like the bindTo call, so it happens while binder_ is the
        // current scope.
        appComponent = SvatkyApplication_.getInstance();
        InjectorScope.swap(scope);
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }

    public PersonItemLayout(Context context) {
        super(context);
        setUp();
    }

    public static PersonItemViewBase create(Context context) {
        PersonItemLayout result = new PersonItemLayout(context);
        result.onFinishInflate();
        return result;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            this.inflated_ = true;
            inflate(
                getContext()
                , R.layout.person_item
                , this);
            this.binder_.inject(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void bindViews(ViewFinder finder) {
        this.nameView = (TextView) finder.findView(R.id.personNameView);
        this.photoBadge = (QuickContactBadge) finder.findView(R.id.personPhotoView);
        // daysLayout must be a LinearLayout, because bind clears it and adds one caption per
        // matching day.
        this.daysContainer = (LinearLayout) finder.findView(R.id.daysLayout);
    }
}
