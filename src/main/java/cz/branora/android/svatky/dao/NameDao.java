/*
 * Maps Name entities to the NAME table, whose columns are _id, TITLE, GENDER, ORIGIN and DAY_ID.
 * That order holds everywhere: in CREATE TABLE, in statement parameters 1 to 5 and in cursor
 * columns counted from an offset. Loads pass through attachEntity, which gives each Name this
 * DAO's session so getFormatDate can reach DAY and DATE. Inserts write the generated row id back
 * into the entity.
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
 * DAO for table "NAME".
 */
public class NameDao extends AbstractDao<Name, Long> {

    public static final String TABLENAME = "NAME";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Gender = new Property(2, String.class, "gender", false, "GENDER");
        public final static Property Origin = new Property(3, String.class, "origin", false, "ORIGIN");
        /**
         * Day.getNameList filters on this property to find a day's names.
         */
        public final static Property DayId = new Property(4, long.class, "dayId", false, "DAY_ID");
    }

    private DaoSession daoSession;

    public NameDao(DaoConfig config) {
        super(config);
    }

    public NameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DAY_ID is NOT NULL and holds the key of a DAY row; the three text columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NAME\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT ," +
                "\"GENDER\" TEXT ," +
                "\"ORIGIN\" TEXT ," +
                "\"DAY_ID\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Name entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's title,
        // gender or origin into a row where this entity's value is null and left unbound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(3, gender);
        }

        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(4, origin);
        }
        // Always bound because dayId is primitive. A Name built with the no-argument constructor
        // stores day 0.
        stmt.bindLong(5, entity.getDayId());
    }

    /**
     * Binds the same five parameters for the platform statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Name entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(3, gender);
        }

        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(4, origin);
        }
        stmt.bindLong(5, entity.getDayId());
    }

    @Override
    protected final void attachEntity(Name entity) {
        // getFormatDate throws DaoException on a Name without a session, so every loaded entity is
        // attached here.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset lets the entity's columns start anywhere in a wider cursor. The three text columns
     * map SQL NULL to null, while DAY_ID is read directly because it is NOT NULL.
     */
    @Override
    public Name readEntity(Cursor cursor, int offset) {
        Name entity = new Name(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getLong(offset + 4)
        );
        return entity;
    }

    /**
     * Refills an existing Name in place, in the same column order as the constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, Name entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGender(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrigin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDayId(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Name entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Name entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Name entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
