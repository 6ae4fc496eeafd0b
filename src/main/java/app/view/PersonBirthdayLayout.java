/*
 * Concrete birthday row that inflates main_birthday_item into itself and gives PersonBirthdayView
 * its name, birthday and photo views through bindViews. setUp, run by the constructor, registers
 * the view with its own injection scope and sets yearProvider from SettingsManager, which
 * bindBirthday needs to compute ages. create calls onFinishInflate directly, and inflation and
 * injection happen only on the first call.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;
import app.settings.SettingsManager;
import cz.branora.android.svatky.R;

public final class PersonBirthdayLayout extends PersonBirthdayView implements ViewFinder, ViewBinder {
    private boolean inflated_ = false;
    private final InjectorScope binder_ = new InjectorScope();

    private void setUp() {
        InjectorScope scope = InjectorScope.swap(binder_);
        InjectorScope.bindTo(this);
        // Assigned before any child view exists; getContext is already valid once super(context)
        // has returned.
        yearProvider = SettingsManager.getInstance(getContext());
        InjectorScope.swap(scope);
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }

    public PersonBirthdayLayout(Context context) {
        super(context);
        setUp();
    }

    public static PersonBirthdayView create(Context context) {
        PersonBirthdayLayout result = new PersonBirthdayLayout(context);
        result.onFinishInflate();
        return result;
    }

    @Override
    public void onFinishInflate() {
        // The inflated_ flag keeps a second onFinishInflate call from adding the layout twice.
        if (!inflated_) {
            this.inflated_ = true;
            inflate(
                getContext()
                , R.layout.main_birthday_item
                , this);
            this.binder_.inject(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void bindViews(ViewFinder finder) {
        // The cast needs personPhotoView to be a QuickContactBadge in main_birthday_item.
        this.nameText = (TextView) finder.findView(R.id.personNameView);
        this.birthdayText = (TextView) finder.findView(R.id.birthdayText);
        this.photoBadge = (QuickContactBadge) finder.findView(R.id.personPhotoView);
    }
}
