/*
 * Holds one contact as a database row: the contacts provider lookup key, an optional link to a
 * birthday Date row and an optional birth year. The DAO gives the entity a session when it loads
 * or inserts it. The relation getters then query through that session on every call and throw a
 * DaoException while the entity is detached. Names reach the person through PersonName link rows,
 * and days reach it through those names.
 */
package cz.branora.android.svatky.dao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Entity mapped to table "PERSON".
 */
public class Person {

    /**
     * Null until the row is inserted; the DAO then writes the assigned row id back here.
     */
    private Long id;
    private String displayName;
    private String lookupKey;
    /**
     * Key of a Date row, or null when the contact has no birthday; the year is kept apart, so a
     * birthday without a year can be stored.
     */
    private Long birthdayDateId;
    private Integer birthdayYear;

    private transient DaoSession daoSession;

    private transient PersonDao myDao;

    public Person() {
    }

    public Person(Long id, String displayName, String lookupKey, Long birthdayDateId, Integer birthdayYear) {
        this.id = id;
        this.displayName = displayName;
        this.lookupKey = lookupKey;
        this.birthdayDateId = birthdayDateId;
        this.birthdayYear = birthdayYear;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPersonDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public void setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
    }

    public Long getBirthdayDateId() {
        return birthdayDateId;
    }

    public void setBirthdayDateId(Long birthdayDateId) {
        this.birthdayDateId = birthdayDateId;
    }

    public Integer getBirthdayYear() {
        return birthdayYear;
    }

    public void setBirthdayYear(Integer birthdayYear) {
        this.birthdayYear = birthdayYear;
    }

    public Uri getLookupUri() {
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
    }

    public Date getBirthdayDate() {
        // A missing birthday gives null even on a detached entity; the session is only checked
        // once a load is needed.
        if (birthdayDateId == null) {
            return null;
        }
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession.getDateDao().load(birthdayDateId);
    }

    public List<PersonName> getPersonNameList() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Runs a fresh query on each call, matching link rows on this person's id and ordering
        // them by link id.
        return daoSession.getPersonNameDao().queryBuilder()
                .where(PersonNameDao.Properties.PersonID.eq(id))
                .orderAsc(PersonNameDao.Properties.Id)
                .list();
    }

    public List<Name> getNames() {
        List<Name> names = new ArrayList<Name>();
        // Link rows whose Name does not load are skipped, so this list can be shorter than
        // getPersonNameList.
        for (PersonName personName : getPersonNameList()) {
            Name name = personName.getName();
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    public List<Day> getDays() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        List<Day> days = new ArrayList<Day>();
        for (Name name : getNames()) {
            // One lookup per name, so two names on the same day put that day in the list twice;
            // names whose day does not load are skipped.
            Day day = daoSession.getDayDao().load(name.getDayId());
            if (day != null) {
                days.add(day);
            }
        }
        return days;
    }

}
