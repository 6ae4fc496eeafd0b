/*
 * Maps Date entities to the DATE table. The bind methods write an entity's fields into statement
 * parameters in column order, and the read methods build or refill entities from cursor columns
 * starting at an offset. After a load, attachEntity gives the entity this DAO's session. After an
 * insert, the generated row id is written back into the entity.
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
 * DAO for table "DATE".
 */
public class DateDao extends AbstractDao<Date, Long> {

    public static final String TABLENAME = "DATE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DayDate = new Property(1, String.class, "dayDate", false, "DAY_DATE");
    }

    private DaoSession daoSession;

    public DateDao(DaoConfig config) {
        super(config);
    }

    public DateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is an INTEGER PRIMARY KEY, SQLite uses it as the rowid and assigns a value
        // when it is left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"DATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DAY_DATE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Date entity) {
        // Statements are reused, so clearing matters. A null field is simply not bound, and
        // without clearing it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dayDate = entity.getDayDate();
        if (dayDate != null) {
            stmt.bindString(2, dayDate);
        }
    }

    /**
     * Same binding for the platform statement type: parameter 1 is _id and parameter 2 is
     * DAY_DATE, matching the CREATE TABLE order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Date entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dayDate = entity.getDayDate();
        if (dayDate != null) {
            stmt.bindString(2, dayDate);
        }
    }

    /**
     * Without this, loaded entities would have no session, and getBirthdayPersons would throw
     * DaoException.
     */
    @Override
    protected final void attachEntity(Date entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the cursor index of this entity's first column; column 0 is the key and column 1
     * the date text, and SQL NULL becomes null.
     */
    @Override
    public Date readEntity(Cursor cursor, int offset) {
        Date entity = new Date(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Date entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDayDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * rowId equals the new _id because _id aliases the rowid.
     */
    @Override
    protected final Long updateKeyAfterInsert(Date entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Date entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Date entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
