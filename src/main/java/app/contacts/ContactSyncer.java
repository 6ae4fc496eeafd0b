/*
 * Makes the person rows match the phone's contacts in two passes. First it collects each contact's
 * birthday by lookup key from the birthday event rows. Then it reads every contact's lookup key
 * and display name, updates the person row with that key or creates a new one, and saves it. Last,
 * it deletes each person whose lookup key was not seen, along with its PersonName links. The
 * context and database fields must be set before syncContacts runs, and the birthday map is filled
 * completely before the contact loop reads it.
 */
package app.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import app.di.AppComponent;
import app.settings.DateUtils;
import cz.branora.android.svatky.dao.DaoSession;
import cz.branora.android.svatky.dao.Person;
import cz.branora.android.svatky.dao.PersonDao;
import cz.branora.android.svatky.dao.PersonNameDao;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the persons table follow the phone's contacts: display name, lookup key and birthday. A
 * person keeps its id, and so its links to names, while its contact exists.
 */
public class ContactSyncer {
    /**
     * Group 1 is a four-digit year or "-", and groups 2 and 3 are the month and day. Because
     * find() is used with a leading ^, the match is tied to the start of the text and anything
     * after the day is ignored. For example, "--03-14" gives "-", "03" and "14".
     */
    private static final Pattern BIRTHDAY = Pattern.compile("^(\\d{4}|-)-(\\d{1,2})-(\\d{1,2})");

    Context context;
    AppComponent database;

    public void syncContacts() {
        DaoSession session = database.getDaoSession();
        ContentResolver resolver = context.getContentResolver();
        Map<String, String> birthdays = new HashMap<>();
        try (Cursor cursor = resolver.query(Data.CONTENT_URI, new String[]{Data.LOOKUP_KEY, Event.START_DATE},
                Data.MIMETYPE + " = ? AND " + Event.TYPE + " = ?",
                new String[]{Event.CONTENT_ITEM_TYPE, String.valueOf(Event.TYPE_BIRTHDAY)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // If a contact has several birthday rows, the last one the cursor returns replaces
                // the earlier ones.
                birthdays.put(cursor.getString(0), cursor.getString(1));
            }
        }
        Set<String> lookupKeys = new HashSet<>();
        try (Cursor cursor = resolver.query(Contacts.CONTENT_URI, new String[]{Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String lookupKey = cursor.getString(0);
                lookupKeys.add(lookupKey);
                // Expects at most one person row per lookup key.
                Person person = session.getPersonDao().queryBuilder().where(PersonDao.Properties.LookupKey.eq(lookupKey)).unique();
                if (person == null) {
                    person = new Person();
                    person.setLookupKey(lookupKey);
                }
                person.setDisplayName(cursor.getString(1));
                setBirthday(person, birthdays.get(lookupKey));
                // An existing person keeps its id here, so its name links still point to it.
                session.getPersonDao().insertOrReplace(person);
            }
        }
        // This runs only after every contact has been saved, so lookupKeys holds all current
        // contacts. For a removed contact, the name links are deleted first and then the person
        // row.
        for (Person person : session.getPersonDao().loadAll()) {
            if (!lookupKeys.contains(person.getLookupKey())) {
                session.getPersonNameDao().queryBuilder().where(PersonNameDao.Properties.PersonID.eq(person.getId()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                session.getPersonDao().delete(person);
            }
        }
    }

    /**
     * A birthday reads "1990-03-14", or "--03-14" without the year.
     */
    private static void setBirthday(Person person, String birthday) {
        // A null birthday or a text that does not match clears both the date and the year, so a
        // birthday removed from the contact is removed here too.
        Matcher matcher = birthday == null ? null : BIRTHDAY.matcher(birthday);
        if (matcher == null || !matcher.find()) {
            person.setBirthdayDateId(null);
            person.setBirthdayYear(null);
            return;
        }
        // 2000 is a leap year, so its day of the year is the Date row's id.
        GregorianCalendar day = new GregorianCalendar(2000, Integer.parseInt(matcher.group(2)) - 1, Integer.parseInt(matcher.group(3)));
        // For "1990-03-14", 14 March 2000 is day 31 + 29 + 14 = 74, and DateUtils.dayOfYear leaves
        // 74 unchanged in a leap year. The result is date id 74 and year 1990. For "--03-14",
        // group 1 is "-", so the year becomes null.
        person.setBirthdayDateId((long) DateUtils.dayOfYear(day));
        person.setBirthdayYear(matcher.group(1).equals("-") ? null : Integer.valueOf(matcher.group(1)));
    }
}
