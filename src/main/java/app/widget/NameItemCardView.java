/*
 * Name card built in code. The constructor binds it within its own InjectorScope. create then
 * calls onFinishInflate by hand, which inflates the item_name layout into the view once and
 * injects it. bindViews looks up the gender, origin and svatek text views and then calls refresh,
 * so the views are found before their values are filled.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Name;

public final class NameItemCardView extends NameItemView implements ViewFinder, ViewBinder {
    private final InjectorScope binder = new InjectorScope();
    private boolean inflated = false;

    public NameItemCardView(Context context, Name entity) {

        super(context, entity);
        this.injected();
    }

    /**
     * A view built in code gets no onFinishInflate call from an inflater, so create supplies it.
     */
    public static NameItemView create(Context context, Name name) {
        NameItemCardView convertView = new NameItemCardView(context, name);
        convertView.onFinishInflate();
        return convertView;
    }

    /**
     * The scope that swap replaces is swapped back afterwards, restoring it.
     */
    private void injected() {
        final InjectorScope previousBinder = InjectorScope.swap(this.binder);

        InjectorScope.bindTo(this);

        InjectorScope.swap(previousBinder);
    }

    @Override
    public View findView(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout again and adding duplicate
        // children.
        if(!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.item_name, this);
            this.binder.inject(this);
        }

        super.onFinishInflate();
    }

    @Override
    public void bindViews(ViewFinder finder) {
        genderView = (TextView) finder.findView(R.id.gender);
        originView = (TextView) finder.findView(R.id.origin);
        svatekView = (TextView) finder.findView(R.id.svatek);
        this.refresh();
    }
}
