/*
 * Base row view that shows one title string in a text view that a subclass supplies.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View which shows a title.
 */
public abstract class TitleView extends LinearLayout {
    TextView titleText;

    public TitleView(Context context) {
        // Views built in code have no attributes, so this constructor passes null to the
        // two-argument one.
        this(context, null);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
