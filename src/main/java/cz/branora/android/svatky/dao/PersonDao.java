/*
 * Maps Person objects to the PERSON table for greenDAO. It creates and drops the table, binds an
 * entity's fields into insert and update statements, builds entities back from cursor rows, and
 * writes the assigned row id into a new entity. Properties, createTable, both bindValues and both
 * readEntity share one column order, so a column added to one must go at the same position in all
 * of them. attachEntity hands the session to each Person it manages, and the relation getters need
 * it.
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
 * DAO for table "PERSON".
 */
public class PersonDao extends AbstractDao<Person, Long> {

    public static final String TABLENAME = "PERSON";

    public static class Properties {
        /**
         * The first argument is the column position and the last is the column name; Id is the
         * only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DisplayName = new Property(1, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property LookupKey = new Property(2, String.class, "lookupKey", false, "LOOKUP_KEY");
        public final static Property BirthdayDateId = new Property(3, Long.class, "birthdayDateId", false, "BIRTHDAY_DATE_ID");
        public final static Property BirthdayYear = new Property(4, Integer.class, "birthdayYear", false, "BIRTHDAY_YEAR");
    }

    private DaoSession daoSession;

    public PersonDao(DaoConfig config) {
        super(config);
    }

    public PersonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and fills it in when an
        // insert binds it as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DISPLAY_NAME\" TEXT ," +
                "\"LOOKUP_KEY\" TEXT ," +
                "\"BIRTHDAY_DATE_ID\" INTEGER ," +
                "\"BIRTHDAY_YEAR\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Person entity) {
        // Clearing first matters because the statement is reused: a field that is null now stays
        // unbound and goes in as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(2, displayName);
        }

        String lookupKey = entity.getLookupKey();
        if (lookupKey != null) {
            stmt.bindString(3, lookupKey);
        }

        Long birthdayDateId = entity.getBirthdayDateId();
        if (birthdayDateId != null) {
            stmt.bindLong(4, birthdayDateId);
        }

        Integer birthdayYear = entity.getBirthdayYear();
        if (birthdayYear != null) {
            // Statement parameters count from 1, one more than the Properties ordinals.
            stmt.bindLong(5, birthdayYear);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Person entity) {
        // Binds the same way as the DatabaseStatement overload, but for the raw SQLite statement;
        // both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(2, displayName);
        }

        String lookupKey = entity.getLookupKey();
        if (lookupKey != null) {
            stmt.bindString(3, lookupKey);
        }

        Long birthdayDateId = entity.getBirthdayDateId();
        if (birthdayDateId != null) {
            stmt.bindLong(4, birthdayDateId);
        }

        Integer birthdayYear = entity.getBirthdayYear();
        if (birthdayYear != null) {
            stmt.bindLong(5, birthdayYear);
        }
    }

    @Override
    protected final void attachEntity(Person entity) {
        super.attachEntity(entity);
        // Without this the entity's session stays null and its relation getters throw.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Person readEntity(Cursor cursor, int offset) {
        // Reads the five columns in table order, starting at offset, and turns SQL NULL into null;
        // offset is where this entity's columns begin in the cursor.
        Person entity = new Person(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Person entity, int offset) {
        // Fills an existing entity instead of creating one, using the same column mapping as the
        // constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDisplayName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLookupKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBirthdayDateId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBirthdayYear(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Person entity, long rowId) {
        // A new row gets its id here, so hasKey is true after insert; for example, rowId 7 sets id
        // 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Person entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Person entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update calls write an entity's fields back to its row.
        return true;
    }

}
