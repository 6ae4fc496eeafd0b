/*
 * Maps PersonName link rows to the PERSON_NAME table for greenDAO, with a nullable _id primary key
 * and two NOT NULL id columns. Properties, createTable, the binders and the readers share one
 * column order. attachEntity gives each link the session that getName needs.
 */
package cz.branora.android.svatky.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PERSON_NAME".
 */
public class PersonNameDao extends AbstractDao<PersonName, Long> {

    public static final String TABLENAME = "PERSON_NAME";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class marks a primitive property; this matches the NOT NULL column, which is read
         * without a null check.
         */
        public final static Property PersonID = new Property(1, long.class, "personID", false, "PERSON_ID");
        public final static Property NameID = new Property(2, long.class, "nameID", false, "NAME_ID");
    }

    private DaoSession daoSession;

    public PersonNameDao(DaoConfig config) {
        super(config);
    }

    public PersonNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table has no foreign keys, so SQLite does not check that PERSON_ID and NAME_ID refer
        // to existing rows.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON_NAME\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PERSON_ID\" INTEGER NOT NULL ," +
                "\"NAME_ID\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PersonName entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both ids are always bound: as primitives they have no null case, and an unset one goes
        // in as 0.
        stmt.bindLong(2, entity.getPersonID());
        stmt.bindLong(3, entity.getNameID());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PersonName entity) {
        // Binds the same way as the DatabaseStatement overload; both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPersonID());
        stmt.bindLong(3, entity.getNameID());
    }

    @Override
    protected final void attachEntity(PersonName entity) {
        super.attachEntity(entity);
        // Gives the link its session; without it getName throws.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PersonName readEntity(Cursor cursor, int offset) {
        // Columns 1 and 2 are read with getLong directly, since the NOT NULL constraint keeps them
        // from being NULL.
        PersonName entity = new PersonName(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getLong(offset + 1),
            cursor.getLong(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PersonName entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonID(cursor.getLong(offset + 1));
        entity.setNameID(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PersonName entity, long rowId) {
        // Writes the row id SQLite assigned back into the link; for example, rowId 12 sets id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PersonName entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PersonName entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
