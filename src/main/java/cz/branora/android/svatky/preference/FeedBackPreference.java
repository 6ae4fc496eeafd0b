/*
 * Preference that, when clicked, opens a FeedbackDialog addressed to the emailRecipients string,
 * passing null for the two remaining arguments.
 */
package cz.branora.android.svatky.preference;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import cz.branora.android.svatky.R;
import app.dialog.FeedbackDialog;

public class FeedBackPreference extends Preference {

    public FeedBackPreference(Context context) {
        this(context, null);
    }

    public FeedBackPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedBackPreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onClick() {
        // Invoke super class
        super.onClick();
        // The cast requires the preference's context to be an Activity; any other context throws
        // ClassCastException.
        FeedbackDialog dialog = new FeedbackDialog((Activity)getContext());
        dialog.show(getContext().getString(R.string.emailRecipients), null, null);
    }
}
