/*
 * Entity for one DATE row, holding its key and a date text. Once a DAO attaches a session, it can
 * list the persons whose birthday refers to this row.
 */
package cz.branora.android.svatky.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DATE".
 */
public class Date {

    private Long id;
    private String dayDate;

    private transient DaoSession daoSession;

    private transient DateDao myDao;

    public Date() {
    }

    public Date(Long id, String dayDate) {
        this.id = id;
        this.dayDate = dayDate;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDateDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    /**
     * Needs an attached session. Returns the persons whose BirthdayDateId equals this row's id,
     * sorted ascending by display name; the list is empty when none match.
     */
    public List<Person> getBirthdayPersons() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession.getPersonDao().queryBuilder()
                .where(PersonDao.Properties.BirthdayDateId.eq(id))
                .orderAsc(PersonDao.Properties.DisplayName)
                .list();
    }

}
