/*
 * Drives the day list of the started app through Robolectric: openCalendar opens it, filter types
 * into the toolbar SearchView and waits for the filter's results, and personsDialog long-presses a
 * row. Row titles are read from the DayListAdapter, so the checks compare names and day dates
 * rather than views. Each test starts its own activity and keeps it in the activity field for
 * search() and the checks.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapter.DayListAdapter;
import cz.branora.android.svatky.AppTestSupport;
import cz.branora.android.svatky.MainActivity_;
import cz.branora.android.svatky.R;

/** The day list (the side menu's calendar radio): year length, search, today, the day's persons dialog. */
@RunWith(RobolectricTestRunner.class)
public class DayListTest {
    /**
     * Set by openCalendar; search() reads it, so openCalendar must run first.
     */
    private MainActivity_ activity;

    private ListView openCalendar() {
        activity = AppTestSupport.start();
        // The settings button switches the content to the day list; settle lets its loading finish
        // before the list is returned.
        activity.findViewById(R.id.settings_button).performClick();
        AppTestSupport.settle();
        return activity.findViewById(R.id.activity_day_list_list);
    }

    private SearchView search() {
        SearchableDayListFragment list = (SearchableDayListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("content");
        // The SearchView is the action view of the search menu item of the fragment tagged
        // "content".
        return (SearchView) MenuItemCompat.getActionView(list.searchMenuItem);
    }

    /** Types the query into the open search; the filter publishes from its own thread. */
    private void filter(ListView list, String query) throws InterruptedException {
        search().setIconified(false);
        search().setQuery(query, false);
        // "sar" matches exactly three days, so a non-empty query waits for three rows; the empty
        // query waits for the full list, which has far more than three.
        waitFor(() -> query.isEmpty() ? list.getCount() > 3 : list.getCount() == 3);
        AppTestSupport.settle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about two seconds; each round idles the main looper so
        // results posted by the filter thread reach the list. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((DayListAdapter) list.getAdapter()).getItem(i).getTitle());
        }
        return titles;
    }

    @Test
    public void listHasARowPerDayOfTheTypedYear() {
        ListView list = openCalendar();
        EditText year = activity.findViewById(R.id.number_input);
        year.setText("2024");
        year.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.settle();
        assertEquals(366, list.getCount());
        // Index 59 is the 60th day, the 29th of February in 2024.
        assertEquals("Horymír", titles(list).get(59)); // 29.2

        year.setText("2025");
        year.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.settle();
        // 2025 has no 29th of February, so that row is dropped and index 59 now holds the 1st of
        // March.
        assertEquals(365, list.getCount());
        assertEquals("Bedřich", titles(list).get(59)); // 1.3
    }

    @Test
    public void searchKeepsTheDaysWhoseTitleHasTheQueryWithoutAccents() throws Exception {
        ListView list = openCalendar();
        filter(list, "sar");
        // The query has no accents yet matches titles with Š and á; the first hit is the 30th of
        // June.
        assertEquals(List.of("Šárka", "Štefan, Sára", "Šarlota, Zoe"), titles(list));
        assertEquals("30.6", ((DayListAdapter) list.getAdapter()).getItem(0).getDate().getDayDate());
    }

    @Test
    public void clearingTheSearchScrollsBackToToday() throws Exception {
        ListView list = openCalendar();
        filter(list, "sar");
        filter(list, "");
        Calendar today = Calendar.getInstance();
        // Today is built as day.month without zero padding, the form getDayDate returns, and must
        // be the selected row.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "." + (today.get(Calendar.MONTH) + 1),
                ((DayListAdapter) list.getAdapter()).getItem(list.getSelectedItemPosition()).getDate().getDayDate());
    }

    @Test
    public void backClosesTheOpenSearchFirst() throws Exception {
        ListView list = openCalendar();
        filter(list, "sar");

        activity.onBackPressed();
        // The first back collapses the search, which restores the full list without leaving; only
        // the second back finishes the activity.
        waitFor(() -> list.getCount() > 3);
        assertTrue(search().isIconified());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dayPersonsDialogChecksAndUnchecksAPerson() {
        AppTestSupport.addContact("1", "Jana Nováková", null);
        ListView persons = personsDialog(openCalendar(), "Šárka");
        assertEquals(1, persons.getCount());
        // The first click links the only contact to the day's name Šárka; clicking the same row
        // again removes the link, leaving no PersonName rows.
        persons.performItemClick(null, 0, persons.getItemIdAtPosition(0));
        assertEquals("Šárka", AppTestSupport.session().getPersonDao().loadAll().get(0).getNames().get(0).getTitle());
        persons.performItemClick(null, 0, persons.getItemIdAtPosition(0));
        assertEquals(0, AppTestSupport.session().getPersonNameDao().count());
    }

    @Test
    public void dayPersonsDialogLinksNothingForADayWithoutNames() {
        AppTestSupport.addContact("1", "Jana Nováková", null);
        // indexOf("") finds the first day with an empty title; a click there has no name to link
        // to.
        ListView persons = personsDialog(openCalendar(), ""); // 1.1: no names
        persons.performItemClick(null, 0, persons.getItemIdAtPosition(0));
        assertEquals(0, AppTestSupport.session().getPersonNameDao().count());
    }

    /** Long-presses the day of that title: its persons dialog's list. */
    private static ListView personsDialog(ListView list, String title) {
        int row = titles(list).indexOf(title);
        // The listener gets the item id from the list, as a real long-press would give it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, list.getItemIdAtPosition(row));
        AppTestSupport.settle();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.listView);
    }

    @Test
    public void searchIsInTheBarOfANarrowScreen() {
        openCalendar();
        // The asserted 320 dp width makes this the narrow-screen case, where the search must be
        // shown in the bar and expandable.
        assertEquals(320, activity.getResources().getConfiguration().screenWidthDp);
        assertTrue(search().isShown());
        search().setIconified(false);
        assertFalse(search().isIconified());
    }
}
