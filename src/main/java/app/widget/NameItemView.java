/*
 * Shows one Name through three text views (date, gender and origin), which a subclass assigns
 * before calling refresh. Each view is hidden when its value is null or empty.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.SettingsManager;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Name;

public abstract class NameItemView extends LinearLayout {
    TextView genderView;
    TextView originView;
    TextView svatekView;
    private boolean isLoaded = false;
    private boolean isBound = false;
    private Name name;

    public NameItemView(Context context, Name entity) {
        super(context);
        this.name = entity;
    }

    private void updateViews() {
        // With no name, the views keep whatever they showed before.
        if (name != null) {
            // The date text is formatted with the locale taken from the app's settings.
            setSvatek(name.getFormatDate(SettingsManager.getInstance(this.getContext()).getLocale()));
            setDruh(name.getGender());
            setPuvod(name.getOrigin());

            invalidate();
        }
    }

    private void setDruh(String gender) {
        if (gender != null && !gender.equals("")) {
            // Only "f" maps to the female text; any other non-empty value reads as male.
            genderView.setText(gender.equals("f") ? getResources().getString(R.string.female) : getResources().getString(R.string.male));

            // An icon is set only for "f" or "m"; other values keep any icon set earlier.
            if (gender.equals("f"))
                genderView.setCompoundDrawablesWithIntrinsicBounds( getContext().getResources().getDrawable(R.drawable.ic_gender_female), null,  null,  null);
            else if (gender.equals("m"))
                genderView.setCompoundDrawablesWithIntrinsicBounds( getContext().getResources().getDrawable(R.drawable.ic_gender_male), null,  null,  null);

            genderView.setVisibility(View.VISIBLE);
        } else
            genderView.setVisibility(View.GONE);
    }

    private void setPuvod(String origin) {
        if (origin != null && !origin.equals("")) {
            originView.setText(origin);
            originView.setVisibility(View.VISIBLE);
        } else
            originView.setVisibility(View.GONE);
    }

    private void setSvatek(String date) {
        if (date != null && !date.equals("")) {
            svatekView.setText(date);
            svatekView.setVisibility(View.VISIBLE);
        } else
            svatekView.setVisibility(View.GONE);
    }

    void refresh() {
        // Called from bindViews once the text views are found; before that the fields are null and
        // updateViews would fail on them.
        updateViews();
        isBound = true;
    }
}
