/*
 * Opens a day's detail from the calendar or from a widget intent and checks its persons, birthdays
 * with age, title and action mode. openSarkasDay walks the UI to the Czech 30th of June, day id
 * 182; widgetIntent builds a widget's tap on the Slovak 30th of June of next year. Person rows are
 * looked up after start, once the app has made them from the added contacts.
 */
package cz.branora.android.svatky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.ui.DayDetailFragment;
import cz.branora.android.svatky.dao.PersonDao;
import cz.branora.android.svatky.dao.PersonName;

/** A day's detail: its persons and birthdays, the action mode on them, the opening from a widget. */
@RunWith(RobolectricTestRunner.class)
public class DayDetailTest {
    /**
     * Read once at class load; used for ages and for the subtitle's year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** Opens the calendar and clicks the row of the Czech day 30.6 (Šárka). */
    private static ListView openSarkasDay(MainActivity_ activity) {
        activity.findViewById(R.id.settings_button).performClick();
        AppTestSupport.settle();
        ListView days = activity.findViewById(R.id.activity_day_list_list);
        // In a 366-row list (leap year) the 30th of June is row 181; without the 29th of February
        // it moves up to 180. The item id check guards against picking the wrong row.
        int row = days.getCount() == 366 ? 181 : 180;
        assertEquals(182L, days.getItemIdAtPosition(row));
        days.performItemClick(null, row, 182L);
        AppTestSupport.settle();
        // The detail reuses the list id, so the lookup is scoped to activity_content to get the
        // detail's list rather than the calendar's.
        return activity.findViewById(R.id.activity_content).findViewById(R.id.activity_day_list_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dayListsItsPersonsAndBirthdaysWithAge() {
        AppTestSupport.addContact("1", "Šárka Dvořáková", null);
        AppTestSupport.addContact("2", "Jan Novák", "1990-06-30");
        MainActivity_ activity = AppTestSupport.start();
        long sarka = AppTestSupport.session().getDayDao().load(182L).getNameList().get(0).getId();
        long person = AppTestSupport.session().getPersonDao().queryBuilder()
                .where(PersonDao.Properties.LookupKey.eq("1")).unique().getId();
        // Links the person with lookup key 1 to the first name of day 182, Šárka, so it is listed
        // on that day.
        AppTestSupport.session().getPersonNameDao().insert(new PersonName(null, person, sarka));

        ListView persons = openSarkasDay(activity);
        assertEquals("Šárka", activity.getSupportActionBar().getTitle().toString());
        // The linked person comes first, then the contact whose birthday is the 30th of June.
        assertEquals(2, persons.getChildCount());
        assertEquals("Šárka Dvořáková", text(persons.getChildAt(0), R.id.personNameView));
        assertEquals("Jan Novák", text(persons.getChildAt(1), R.id.personNameView));
        // The age is this year minus the birth year 1990.
        assertEquals(activity.getString(R.string.person_birthday_days, YEAR - 1990),
                text(persons.getChildAt(1), R.id.birthdayText));
    }

    @Test
    public void longPressOnAPersonStartsTheActionMode() {
        // "--06-30" is a birthday without a year.
        AppTestSupport.addContact("1", "Jan Novák", "--06-30");
        MainActivity_ activity = AppTestSupport.start();
        ListView persons = openSarkasDay(activity);
        View bar = activity.findViewById(androidx.appcompat.R.id.action_context_bar);
        assertFalse(bar.isShown());

        persons.getOnItemLongClickListener().onItemLongClick(persons, persons.getChildAt(0), 0, persons.getItemIdAtPosition(0));
        AppTestSupport.settle();
        assertTrue(bar.isShown());
        assertTrue(persons.isItemChecked(0));
    }

    @Test
    public void doneEndsTheActionModeWithMorePersonsThanVisibleRows() {
        for (int i = 0; i < 12; i++) {
            AppTestSupport.addContact("" + i, "Jan Novák " + i, "--06-30");
        }
        MainActivity_ activity = AppTestSupport.start();
        ListView persons = openSarkasDay(activity);
        // Twelve rows are more than fit, so selecting row 11 scrolls and the first visible
        // position goes above 0.
        persons.setSelection(11);
        AppTestSupport.settle();
        int first = persons.getFirstVisiblePosition();
        assertTrue(first > 0);
        View row = persons.getChildAt(1);
        // Child 1 is adapter position first + 1; the checks below show that the highlight follows
        // the adapter position, so only that child gets a background.
        persons.getOnItemLongClickListener().onItemLongClick(persons, row, first + 1, persons.getItemIdAtPosition(first + 1));
        AppTestSupport.settle();
        assertTrue(persons.isItemChecked(first + 1));
        assertNotNull(row.getBackground());
        assertNull(persons.getChildAt(0).getBackground());

        // The close button ends the action mode, which must also clear every check.
        activity.findViewById(androidx.appcompat.R.id.action_mode_close_button).performClick();
        AppTestSupport.settle();
        assertFalse(activity.findViewById(androidx.appcompat.R.id.action_context_bar).isShown());
        assertEquals(0, persons.getCheckedItemCount());
    }

    /** A widget's tap on the Slovak 30.6 of next year. */
    private static Intent widgetIntent() {
        // OPEN_CALENDAR 2 picks the Slovak calendar, OPEN_DATE its day id and OPEN_YEAR_ADD 1 the
        // next year.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setAction("ACTION_OPEN_FROM_WIDGET")
                .putExtra("OPEN_DATE", 548L) // Slovak 30.6
                .putExtra("OPEN_CALENDAR", 2L)
                .putExtra("OPEN_YEAR_ADD", 1);
    }

    private static void assertShowsMelaniasDay(MainActivity_ activity) {
        assertEquals(DayDetailFragment.class,
                activity.getSupportFragmentManager().findFragmentById(R.id.activity_content).getClass());
        assertEquals("Melánia", activity.getSupportActionBar().getTitle().toString());
        // OPEN_YEAR_ADD 1 shows up as next year in the subtitle.
        assertEquals("30.6." + (YEAR + 1), activity.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void widgetIntentOpensThatDay() {
        assertShowsMelaniasDay(AppTestSupport.start(widgetIntent()));
    }

    @Test
    public void widgetIntentWhileOpenOpensThatDay() {
        // Started without the widget intent, so the day can only come from the intent delivered
        // below.
        ActivityController<MainActivity_> app = Robolectric.buildActivity(MainActivity_.class).setup();
        AppTestSupport.settle();
        // newIntent hands the intent to the activity already running, as when a widget is tapped
        // while the app is open.
        app.newIntent(widgetIntent());
        AppTestSupport.settle();
        assertShowsMelaniasDay(app.get());
    }
}
