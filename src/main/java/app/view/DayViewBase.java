/*
 * Empty intermediate day view that only passes the context up to DayView; DayLayout extends it.
 */
package app.view;

import android.content.Context;

public abstract class DayViewBase extends DayView {
    public DayViewBase(Context context) {
        super(context);
    }
}
