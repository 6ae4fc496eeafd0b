/*
 * Checks that a click on the span hands its position and, in a Bundle under
 * ACCESSIBILITY_CLICKABLE_SPAN_ID, its id to the listener.
 */
package app.span;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityClickSpanTest {
    @Test
    public void clickHandsPositionAndSpanIdToListener() {
        // One-element arrays let the lambda record the values, since captured locals must be
        // effectively final.
        int[] position = {-1};
        Bundle[] data = {null};
        new AccessibilityClickSpan(42, (p, d) -> { position[0] = p; data[0] = d; }, 3).onClick(null);

        assertEquals(3, position[0]);
        assertEquals(42, data[0].getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }
}
