package app.span;

import android.os.Bundle;

/**
 * Receives clicks on an AccessibilityClickSpan: its position and a bundle with its span id.
 */
public interface ClickListener {
    void onSpanClick(int position, Bundle data);
}
