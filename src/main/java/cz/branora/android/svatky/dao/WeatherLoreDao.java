/*
 * Maps WeatherLore entities to the WEATHER_LORE table for greenDAO; the table's only column is the
 * _id key. It keeps no session and does not override attachEntity, and the entity has no session
 * field to fill.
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
 * DAO for table "WEATHER_LORE".
 */
public class WeatherLoreDao extends AbstractDao<WeatherLore, Long> {

    public static final String TABLENAME = "WEATHER_LORE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public WeatherLoreDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; nothing here keeps it.
     */
    public WeatherLoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With INTEGER PRIMARY KEY as the only column, an insert with a NULL id makes SQLite pick
        // the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_LORE\" (" +
                "\"_id\" INTEGER PRIMARY KEY);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_LORE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherLore entity) {
        // Clearing first keeps a reused statement from carrying the last entity's id when this one
        // has none.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherLore entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherLore readEntity(Cursor cursor, int offset) {
        // Builds the entity from the single column at offset, turning SQL NULL into null.
        WeatherLore entity = new WeatherLore(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherLore entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(WeatherLore entity, long rowId) {
        // Copies the assigned row id into the entity so that later updates and deletes find it by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherLore entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherLore entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
