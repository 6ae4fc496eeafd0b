/*
 * Links one Person to one Name by their ids, as a row of the PERSON_NAME table. Both ids are
 * primitive, so they are never null, and a new object starts with 0 in each until it is set.
 */
package cz.branora.android.svatky.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PERSON_NAME".
 */
public class PersonName {

    private Long id;
    private long personID;
    private long nameID;

    private transient DaoSession daoSession;

    private transient PersonNameDao myDao;

    public PersonName() {
    }

    public PersonName(Long id, long personID, long nameID) {
        this.id = id;
        this.personID = personID;
        this.nameID = nameID;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPersonNameDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPersonID() {
        return personID;
    }

    public void setPersonID(long personID) {
        this.personID = personID;
    }

    public long getNameID() {
        return nameID;
    }

    public void setNameID(long nameID) {
        this.nameID = nameID;
    }

    public void setPerson(Person person) {
        // Only a saved person carries an id, so an unsaved one is rejected the same way as null.
        if (person == null || person.getId() == null) {
            throw new DaoException("To-one property 'personID' has not-null constraint; cannot set to-one to null");
        }
        this.personID = person.getId();
    }

    public Name getName() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Loads on each call; a nameID with no Name row gives null.
        return daoSession.getNameDao().load(nameID);
    }

    public void setName(Name name) {
        if (name == null || name.getId() == null) {
            throw new DaoException("To-one property 'nameID' has not-null constraint; cannot set to-one to null");
        }
        this.nameID = name.getId();
    }

}
