/*
 * Robolectric checks that the main activity's side menu drives the day list. Each test starts the
 * activity with AppTestSupport.start, opens the calendar through the settings button and calls
 * AppTestSupport.settle after clicks so the list and action bar have caught up before anything is
 * asserted. The country radios change the subtitle and the first row, and the previous and next
 * buttons and the year field change the year shown in the first row's date.
 */
package cz.branora.android.svatky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The side menu's country radios and year buttons, as they change the day list. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    /**
     * Read once from the clock when the class loads; every expected year below is this value plus
     * or minus one.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Returns the list view itself, so later asserts on the same object see the rows after each
     * reload.
     */
    private static ListView openCalendar(MainActivity_ activity) {
        activity.findViewById(R.id.settings_button).performClick();
        AppTestSupport.settle();
        return activity.findViewById(R.id.activity_day_list_list);
    }

    @Test
    public void countryRadioShowsThatCountrysDays() {
        MainActivity_ activity = AppTestSupport.start();
        ListView days = openCalendar(activity);
        assertEquals("Česko", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals(1L, days.getItemIdAtPosition(0));

        ((RadioGroup) activity.findViewById(R.id.country_selection)).getChildAt(1).performClick();
        // Picking the second radio must reload the list for that country: the first row's id moves
        // from 1 to 367 and the subtitle follows.
        AppTestSupport.settle();
        assertEquals("Slovensko", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals(367L, days.getItemIdAtPosition(0));
    }

    @Test
    public void yearButtonsStepTheYearShown() {
        MainActivity_ activity = AppTestSupport.start();
        ListView days = openCalendar(activity);
        TextView year = activity.findViewById(R.id.number_input);
        assertEquals(String.valueOf(YEAR), year.getText().toString());

        activity.findViewById(R.id.next).performClick();
        AppTestSupport.settle();
        assertEquals(String.valueOf(YEAR + 1), year.getText().toString());
        // The failure message is the row's date text; the year must sit between ". " and ", ",
        // which a bare day or month number would not match.
        assertTrue(date(days), date(days).contains(". " + (YEAR + 1) + ", "));

        // Two clicks from the next year, settled only once afterwards, must land one below the
        // current year.
        activity.findViewById(R.id.previous).performClick();
        activity.findViewById(R.id.previous).performClick();
        AppTestSupport.settle();
        assertEquals(String.valueOf(YEAR - 1), year.getText().toString());
        assertTrue(date(days), date(days).contains(". " + (YEAR - 1) + ", "));
    }

    @Test
    public void aYearTheFieldCannotTakeFallsBackToThisYearThenSteps() {
        MainActivity_ activity = AppTestSupport.start();
        ListView days = openCalendar(activity);
        EditText year = activity.findViewById(R.id.number_input);
        // Submitting an empty field with the Done action resets it to the current year rather than
        // leaving it blank.
        year.setText("");
        year.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.settle();
        assertEquals(String.valueOf(YEAR), year.getText().toString());

        activity.findViewById(R.id.next).performClick();
        AppTestSupport.settle();
        assertEquals(String.valueOf(YEAR + 1), year.getText().toString());
        assertTrue(date(days), date(days).contains(". " + (YEAR + 1) + ", "));

        // The field is cleared but not submitted; the previous button still lands on the current
        // year, one below the next year showing before.
        year.setText("");
        activity.findViewById(R.id.previous).performClick();
        AppTestSupport.settle();
        assertEquals(String.valueOf(YEAR), year.getText().toString());
        assertTrue(date(days), date(days).contains(". " + YEAR + ", "));
    }

    /**
     * Reads the first laid-out row; with no rows getChildAt gives null and this throws.
     */
    private static String date(ListView days) {
        return ((TextView) days.getChildAt(0).findViewById(R.id.date)).getText().toString();
    }
}
