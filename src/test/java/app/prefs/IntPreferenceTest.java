/*
 * Checks that an int preference reads a value kept as the string "7" in shared preferences and
 * returns it as the int 7.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntPreferenceTest {
    @Test
    public void intStoredAsTextIsReadAsInt() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
        preferences.edit().putString("count", "7").commit();

        // The empty braces make an anonymous subclass of PreferenceProvider; the default 0 is not
        // returned because the key already holds a value.
        IntPreference preference = new PreferenceProvider(preferences) { }.newIntPreference("count", 0);

        assertEquals(7, preference.get());
    }
}
