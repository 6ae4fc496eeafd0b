/*
 * A greenDAO entity for one country row, holding an id and a title. It also keeps a session that
 * CountryDao attaches, which getDayList uses to query that country's days.
 */
package cz.branora.android.svatky.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "COUNTRY".
 */
public class Country {

    private Long id;
    private String title;

    /**
     * Not part of the row. It stays null until CountryDao attaches the entity.
     */
    private transient DaoSession daoSession;

    private transient CountryDao myDao;

    public Country() {
    }

    public Country(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Passing null detaches the entity, and getDayList then throws.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCountryDao() : null;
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

    /**
     * Queries the database on every call, with no caching. It returns the days whose CountryID
     * equals this id, ordered by DateId. It throws for a Country made with new that has not been
     * loaded or saved through the DAO.
     */
    public List<Day> getDayList() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession.getDayDao().queryBuilder()
                .where(DayDao.Properties.CountryID.eq(id))
                .orderAsc(DayDao.Properties.DateId)
                .list();
    }

}
