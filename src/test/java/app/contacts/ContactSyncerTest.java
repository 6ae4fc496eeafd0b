/*
 * Tests, on Robolectric, the calendar data the application imports at start and how a contacts
 * sync builds Person rows. It checks finding persons by birthday date, keeping hand-made name
 * links across syncs, and deleting persons and links whose contact is gone. Contacts go into the
 * test contacts provider through AppTestSupport, and each sync starts through
 * ContactSyncerFactory.
 */
package app.contacts;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cz.branora.android.svatky.AppTestSupport;
import cz.branora.android.svatky.SvatkyApplication_;
import cz.branora.android.svatky.dao.DaoSession;
import cz.branora.android.svatky.dao.Day;
import cz.branora.android.svatky.dao.Person;
import cz.branora.android.svatky.dao.PersonName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactSyncerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theFirstStartImportsBothCalendarsOnce() {
        DaoSession session = AppTestSupport.session();
        assertEquals(2, session.getCountryDao().count());
        // 732 is 366 days, 29 February included, for each of the 2 countries.
        assertEquals(732, session.getDayDao().count());
        long names = session.getNameDao().count();

        // A second start must not import again, so the counts stay the same.
        SvatkyApplication_.getInstance().onCreate();

        assertEquals(732, AppTestSupport.session().getDayDao().count());
        assertEquals(names, AppTestSupport.session().getNameDao().count());
    }

    @Test
    public void aContactWithABirthdayIsFoundByThatDateAndByTheDayOfALinkedName() {
        AppTestSupport.addContact("jana", "Jana Nováková", "1985-05-24");
        // This birthday has no year, so the person is stored with a null birth year.
        AppTestSupport.addContact("petr", "Petr Svoboda", "--06-29");
        ContactSyncerFactory.getInstance_(context, null).syncContacts();
        DaoSession session = AppTestSupport.session();

        // 24.5 is the 145th day in the leap-year order; Czech day ids are the date ids.
        Person jana = session.getDateDao().load(145L).getBirthdayPersons().get(0);
        assertEquals("Jana Nováková", jana.getDisplayName());
        assertEquals(Integer.valueOf(1985), jana.getBirthdayYear());
        // 29 June is day 181: 31 + 29 + 31 + 30 + 31 days come before June, plus 29.
        Person petr = session.getDateDao().load(181L).getBirthdayPersons().get(0);
        assertNull(petr.getBirthdayYear());

        Day janasDay = session.getDayDao().load(145L);
        // A link made by hand from Jana to the first name on her name day, which the following
        // sync has to keep.
        PersonName link = new PersonName();
        link.setPerson(jana);
        link.setName(janasDay.getNameList().get(0));
        session.getPersonNameDao().insert(link);
        ContactSyncerFactory.getInstance_(context, null).syncContacts();

        assertEquals("Jana Nováková", janasDay.getPersonsAsString());
        // Syncing twice still leaves one person per contact.
        assertEquals(2, session.getPersonDao().count());
    }

    @Test
    public void aRemovedContactTakesItsPersonAndLinksAlong() {
        AppTestSupport.addContact("jana", "Jana Nováková", null);
        ContactSyncerFactory.getInstance_(context, null).syncContacts();
        Person jana = AppTestSupport.session().getPersonDao().loadAll().get(0);
        PersonName link = new PersonName();
        link.setPerson(jana);
        link.setName(AppTestSupport.session().getDayDao().load(145L).getNameList().get(0));
        AppTestSupport.session().getPersonNameDao().insert(link);

        // Deleting every contact makes the next sync remove Jana's person and, with it, the link
        // inserted above.
        context.getContentResolver().delete(android.provider.ContactsContract.Contacts.CONTENT_URI, null, null);
        ContactSyncerFactory.getInstance_(context, null).syncContacts();

        assertEquals(0, AppTestSupport.session().getPersonDao().count());
        assertTrue(AppTestSupport.session().getPersonNameDao().loadAll().isEmpty());
    }
}
