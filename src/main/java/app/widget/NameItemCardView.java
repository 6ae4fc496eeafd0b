package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Name;

public final class NameItemCardView extends NameItemView implements u1.a_2, u1.b_2 {
    private final u1.c_2 binder = new u1.c_2();
    private boolean inflated = false;

    public NameItemCardView(Context context, Name entity) {

        super(context, entity);
        this.injected();
    }

    /**
     * The view is built in code, not from XML, so onFinishInflate is called here to inflate
     * item_name and bind its views.
     */
    public static NameItemView create(Context context, Name name) {
        NameItemCardView convertView = new NameItemCardView(context, name);
        convertView.onFinishInflate();
        return convertView;
    }

    /**
     * The value from the first c call is handed back to c afterwards, restoring it.
     */
    private void injected() {
        final u1.c_2 previousBinder = u1.c_2.c(this.binder);

        u1.c_2.b(this);

        u1.c_2.c(previousBinder);
    }

    @Override
    public View i(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard stops a second inflate if onFinishInflate runs again.
        if(!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.item_name, this);
            this.binder.a(this);
        }

        super.onFinishInflate();
    }

    @Override
    public void u(u1.a_2 finder) {
        // refresh must come after these three assignments, since it writes to all three views.
        genderView = ((TextView) (finder.i(2131296369)));
        originView = ((TextView) (finder.i(2131296439)));
        svatekView = ((TextView) (finder.i(2131296477)));
        this.refresh();
    }
}
