/*
 * Entity for a DAY row, linking a title and a national-day text to a DATE row and a country id.
 * With a session attached by its DAO, it loads its DATE row, the NAME rows that point to it, and
 * the persons reached through those names. It can also join the persons' display names into one
 * comma-separated string.
 */
package cz.branora.android.svatky.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Entity mapped to table "DAY".
 */
public class Day {

    private Long id;
    private String title;
    private String nationalDay;
    private long dateId;
    private long countryID;

    private transient DaoSession daoSession;

    private transient DayDao myDao;

    public Day() {
    }

    public Day(Long id, String title, String nationalDay, long dateId, long countryID) {
        this.id = id;
        this.title = title;
        this.nationalDay = nationalDay;
        this.dateId = dateId;
        this.countryID = countryID;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDayDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNationalDay() {
        return nationalDay;
    }

    public void setNationalDay(String nationalDay) {
        this.nationalDay = nationalDay;
    }

    public long getDateId() {
        return dateId;
    }

    public void setDateId(long dateId) {
        this.dateId = dateId;
    }

    public long getCountryID() {
        return countryID;
    }

    public void setCountryID(long countryID) {
        this.countryID = countryID;
    }

    public Date getDate() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // load returns null when no DATE row has this id. dateId is primitive, so an unset value
        // looks up key 0.
        return daoSession.getDateDao().load(dateId);
    }

    public List<Name> getNameList() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Names come back sorted by ascending NAME id.
        return daoSession.getNameDao().queryBuilder()
                .where(NameDao.Properties.DayId.eq(id))
                .orderAsc(NameDao.Properties.Id)
                .list();
    }

    public List<Person> getPersons() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Selects persons that have a PERSON_NAME link to any NAME row whose DAY_ID is this day's
        // id. T is the alias the query builder gives the person table, and id is bound to the ?
        // parameter. Because IN filters rather than joins, a person linked through two names
        // appears once.
        return daoSession.getPersonDao().queryBuilder()
                .where(new WhereCondition.StringCondition("T.\"_id\" IN (SELECT PN.\"PERSON_ID\" FROM \"PERSON_NAME\" PN"
                        + " JOIN \"NAME\" N ON PN.\"NAME_ID\" = N.\"_id\" WHERE N.\"DAY_ID\" = ?)", id))
                .orderAsc(PersonDao.Properties.DisplayName)
                .list();
    }

    public String getPersonsAsString() {
        return joinDisplayNames(getPersons());
    }

    /**
     * Yields an empty string when the DATE row is missing, instead of failing on a null date.
     */
    public String getPersonsBirthdayAsString() {
        Date date = getDate();
        return date == null ? "" : joinDisplayNames(date.getBirthdayPersons());
    }

    /**
     * Adds the separator before every name except the first: Eva and Jan give "Eva, Jan", and an
     * empty list gives "".
     */
    private static String joinDisplayNames(List<Person> persons) {
        StringBuilder builder = new StringBuilder();
        for (Person person : persons) {
            builder.append(builder.length() > 0 ? ", " : "").append(person.getDisplayName());
        }
        return builder.toString();
    }

}
