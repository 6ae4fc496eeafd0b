/*
 * Checks the start screen's persons list: each contact's row, its name-day captions, the
 * long-press dialog that links a person to a name of a day, and the person detail a click opens.
 * addLinkedContact stores a contact together with its Person and PersonName rows, so tests need no
 * UI to link names. captions reads a row's day texts joined by "|". YEAR is read once at class
 * load and appears in the expected captions.
 */
package cz.branora.android.svatky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.ui.PersonDetailFragment;
import cz.branora.android.svatky.dao.Name;
import cz.branora.android.svatky.dao.Person;
import cz.branora.android.svatky.dao.PersonName;

/** The persons list (the start screen), its person dialog and the person detail. */
@RunWith(RobolectricTestRunner.class)
public class PersonsListTest {
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** A contact whose person (kept by the contacts sync) is linked to the first names of the days. */
    private static void addLinkedContact(String lookupKey, String displayName, long... dayIds) {
        AppTestSupport.addContact(lookupKey, displayName, null);
        // The Person is tied to the contact by the lookup key; for each day id the first name of
        // that day is linked, one PersonName row each.
        long person = AppTestSupport.session().getPersonDao().insert(new Person(null, displayName, lookupKey, null, null));
        for (long dayId : dayIds) {
            Name name = AppTestSupport.session().getDayDao().load(dayId).getNameList().get(0);
            AppTestSupport.session().getPersonNameDao().insert(new PersonName(null, person, name.getId()));
        }
    }

    private static String captions(ListView list, int row) {
        ViewGroup days = list.getChildAt(row).findViewById(R.id.daysLayout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            texts.add(((TextView) days.getChildAt(i)).getText().toString());
        }
        // A row with no day texts gives an empty string.
        return String.join("|", texts);
    }

    @Test
    public void rowShowsTheContactWithItsNameDay() {
        AppTestSupport.addContact("1", "Jana Nováková", null);
        addLinkedContact("2", "Šárka Dvořáková", 182);
        MainActivity_ activity = AppTestSupport.start();

        ListView list = activity.findViewById(R.id.activity_day_list_list);
        // Two contacts give two rows, with the linked contact in the second.
        assertEquals(2, list.getChildCount());
        TextView name = list.getChildAt(1).findViewById(R.id.personNameView);
        assertEquals("Šárka Dvořáková", name.getText().toString());
        assertEquals("", captions(list, 0));
        // The caption itself is the assert message, so a failure shows the full text; only its
        // start is fixed here.
        assertTrue(captions(list, 1), captions(list, 1).startsWith("Svátek: 30. 6. " + YEAR + ", "));
    }

    @Test
    public void personDialogLinksThePersonToTheChosenNameOfADay() {
        AppTestSupport.addContact("1", "Petr Novák", null);
        MainActivity_ activity = AppTestSupport.start();
        ListView list = activity.findViewById(R.id.activity_day_list_list);
        AlertDialog dialog = personDialog(list);
        ListView days = dialog.findViewById(R.id.listView);
        // The dialog lists 366 days whatever the year, so position 180 is always the 29th of June.
        assertEquals(366, days.getCount());
        days.performItemClick(null, 180, days.getItemIdAtPosition(180)); // 29.6: Petr, Pavel
        // A day with names opens a second dialog listing them; item 1 picks Pavel, and the first
        // dialog's positive button saves the link.
        ShadowAlertDialog names = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[Petr, Pavel]", Arrays.toString(names.getItems()));
        names.clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();

        List<Name> linked = AppTestSupport.session().getPersonDao().loadAll().get(0).getNames();
        assertEquals(1, linked.size());
        assertEquals("Pavel", linked.get(0).getTitle());
        // The new link shows at once as a caption for the 29th of June.
        assertTrue(captions(list, 0), captions(list, 0).startsWith("Svátek: 29. 6. " + YEAR + ", "));
    }

    @Test
    public void personDialogLinksNothingForADayWithoutNames() {
        AppTestSupport.addContact("1", "Petr Novák", null);
        MainActivity_ activity = AppTestSupport.start();
        AlertDialog dialog = personDialog(activity.findViewById(R.id.activity_day_list_list));
        ListView days = dialog.findViewById(R.id.listView);
        days.performItemClick(null, 0, days.getItemIdAtPosition(0)); // 1.1: no names

        // A day without names opens no name dialog; the day dialog stays open and nothing is
        // linked.
        assertTrue(dialog.isShowing());
        assertEquals(0, AppTestSupport.session().getPersonNameDao().count());
    }

    /** Long-presses the first person of the list: the dialog of the days to link it to. */
    private static AlertDialog personDialog(ListView list) {
        // Position 0 and its child view stand for the first person.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        AppTestSupport.settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void personDetailShowsACardPerNameWithItsGender() {
        // Days 182 and 181 give one female and one male name, so the detail's two cards show both
        // genders.
        addLinkedContact("1", "Šárka Petrová", 182, 181); // Šárka (f), Petr (m)
        MainActivity_ activity = AppTestSupport.start();
        ListView list = activity.findViewById(R.id.activity_day_list_list);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        AppTestSupport.settle();

        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.activity_content);
        assertEquals(PersonDetailFragment.class, detail.getClass());
        assertEquals("Šárka Petrová", activity.getSupportActionBar().getTitle().toString());
        ViewGroup cards = detail.getView().findViewById(R.id.person_names);
        assertEquals(2, cards.getChildCount());
        assertEquals(activity.getString(R.string.female), gender(cards.getChildAt(0)));
        assertEquals(activity.getString(R.string.male), gender(cards.getChildAt(1)));
        // The card's date has the month in words, as "30. června".
        assertEquals("30. června", ((TextView) cards.getChildAt(0).findViewById(R.id.svatek)).getText().toString());
    }

    private static String gender(View card) {
        return ((TextView) card.findViewById(R.id.gender)).getText().toString();
    }
}
