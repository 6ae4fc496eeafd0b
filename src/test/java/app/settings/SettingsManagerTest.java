/*
 * Checks how the year and country settings of SettingsManager behave across instances and through
 * the app's year field. A new manager still sees the chosen country but starts with the current
 * year. A typed year becomes the shared year, and an empty field resets it to the current year.
 */
package app.settings;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cz.branora.android.svatky.AppTestSupport;
import cz.branora.android.svatky.MainActivity_;
import cz.branora.android.svatky.R;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    @Test
    public void theChosenCountryOutlivesTheManagerAndTheYearStartsAsThisYear() {
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).setCountryId(2L);
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).setYear(2000);

        // Built directly rather than through getInstance, so it only sees what was kept; the year
        // 2000 set above is not carried over.
        SettingsManager restarted = new SettingsManager(RuntimeEnvironment.getApplication());

        assertEquals(Long.valueOf(2), restarted.getCountryId());
        assertEquals(Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR)), restarted.getYear());
    }

    @Test
    public void aTypedYearIsShownAndAnInvalidOneFallsBackToThisYear() {
        MainActivity_ activity = AppTestSupport.start();
        EditText year = activity.findViewById(R.id.number_input);
        StateHolder state = SettingsManager.getInstance(activity);

        year.setText("2024");
        year.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Integer.valueOf(2024), state.getYear());

        // An empty field is the invalid input here; after DONE the year goes back to the current
        // one rather than staying 2024.
        year.setText("");
        year.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR)), state.getYear());
    }
}
