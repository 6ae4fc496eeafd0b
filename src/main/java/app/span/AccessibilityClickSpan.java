/*
 * Clickable text span that, when clicked, reports its fixed position to its listener with a Bundle
 * holding the span id under ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package app.span;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickSpan extends ClickableSpan {

    // Constructors ------------------------------------------------------------------------------

    public AccessibilityClickSpan(final int spanId, final ClickListener listener, final int position) {
        this.spanId   = spanId;
        this.listener = listener;
        this.position = position;
    }



    // ClickableSpan interface (public methods) -------------------------------------------------

    @Override
    public void onClick(View widget) {
        // A new Bundle is made on each click, so every callback gets its own data.
        Bundle data = new Bundle();
        data.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        listener.onSpanClick(position, data);
    }



    // Private fields ----------------------------------------------------------------------------

    private final int spanId;

    private final ClickListener listener;

    private final int position;

}
