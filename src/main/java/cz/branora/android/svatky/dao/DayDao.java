/*
 * Maps Day entities to the DAY table, whose columns are _id, TITLE, NATIONAL_DAY, DATE_ID and
 * COUNTRY_ID in that fixed order. The two bindValues overloads write an entity into statement
 * parameters 1 to 5. The read methods rebuild an entity from cursor columns starting at an offset.
 * Loaded entities receive this DAO's session through attachEntity, and inserted ones get their
 * generated row id written back.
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
 * DAO for table "DAY".
 */
public class DayDao extends AbstractDao<Day, Long> {

    public static final String TABLENAME = "DAY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property NationalDay = new Property(2, String.class, "nationalDay", false, "NATIONAL_DAY");
        /**
         * Primitive long, matching the NOT NULL column; Day.getDate loads the DATE row by this
         * value.
         */
        public final static Property DateId = new Property(3, long.class, "dateId", false, "DATE_ID");
        public final static Property CountryID = new Property(4, long.class, "countryID", false, "COUNTRY_ID");
    }

    private DaoSession daoSession;

    public DayDao(DaoConfig config) {
        super(config);
    }

    public DayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE_ID and COUNTRY_ID are NOT NULL, which the entity's primitive fields always satisfy.
        // _id may be left NULL for SQLite to fill in.
        db.execSQL("CREATE TABLE " + constraint + "\"DAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT ," +
                "\"NATIONAL_DAY\" TEXT ," +
                "\"DATE_ID\" INTEGER NOT NULL ," +
                "\"COUNTRY_ID\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Day entity) {
        // Clearing first stops a reused statement from carrying over the previous entity's title
        // or national day. Those values are left unbound whenever this entity's value is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String nationalDay = entity.getNationalDay();
        if (nationalDay != null) {
            stmt.bindString(3, nationalDay);
        }
        // Bound unconditionally because primitives have no null case; an unset field is stored as
        // 0.
        stmt.bindLong(4, entity.getDateId());
        stmt.bindLong(5, entity.getCountryID());
    }

    /**
     * Same five parameters in the same order as the Database overload, for the platform
     * SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Day entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String nationalDay = entity.getNationalDay();
        if (nationalDay != null) {
            stmt.bindString(3, nationalDay);
        }
        stmt.bindLong(4, entity.getDateId());
        stmt.bindLong(5, entity.getCountryID());
    }

    /**
     * Attaching the session here is what lets getDate, getNameList and getPersons work on loaded
     * days.
     */
    @Override
    protected final void attachEntity(Day entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Day readEntity(Cursor cursor, int offset) {
        // Columns 3 and 4 are read without a null check because the schema declares them NOT NULL
        // and the fields are primitive.
        Day entity = new Day(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getLong(offset + 3),
            cursor.getLong(offset + 4)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Day entity, int offset) {
        // Refills an existing object in place, using the same column order as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNationalDay(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateId(cursor.getLong(offset + 3));
        entity.setCountryID(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Day entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Day entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Day entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
