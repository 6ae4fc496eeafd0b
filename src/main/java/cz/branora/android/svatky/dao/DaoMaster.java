/*
 * Sets up the greenDAO schema for eight tables. Static helpers create or drop every table, and the
 * constructor registers each DAO class so newSession can hand the collected configs to a
 * DaoSession. OpenHelper creates all tables when the database is first made. DevOpenHelper handles
 * a version change by dropping every table and recreating it, which discards all stored rows.
 */
package cz.branora.android.svatky.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers; the helper compares it with the version
     * stored in the database to decide whether onUpgrade runs.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false, any table that already exists makes its CREATE statement fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CountryDao.createTable(db, ifNotExists);
        DateDao.createTable(db, ifNotExists);
        DayDao.createTable(db, ifNotExists);
        NameDao.createTable(db, ifNotExists);
        NameHomeDao.createTable(db, ifNotExists);
        PersonDao.createTable(db, ifNotExists);
        PersonNameDao.createTable(db, ifNotExists);
        WeatherLoreDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, as DevOpenHelper passes, tables that are missing are skipped instead of
     * raising an error.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        CountryDao.dropTable(db, ifExists);
        DateDao.dropTable(db, ifExists);
        DayDao.dropTable(db, ifExists);
        NameDao.dropTable(db, ifExists);
        NameHomeDao.dropTable(db, ifExists);
        PersonDao.dropTable(db, ifExists);
        PersonNameDao.dropTable(db, ifExists);
        WeatherLoreDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform database in greenDAO's Database type, so both constructors share the same
     * registration code.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registration builds the DaoConfig that newSession passes on. A DAO class left out here
     * would be missing from the map that DaoSession reads.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CountryDao.class);
        registerDaoClass(DateDao.class);
        registerDaoClass(DayDao.class);
        registerDaoClass(NameDao.class);
        registerDaoClass(NameHomeDao.class);
        registerDaoClass(PersonDao.class);
        registerDaoClass(PersonNameDao.class);
        registerDaoClass(WeatherLoreDao.class);
    }

    /**
     * The default Session scope keeps one object per primary key for the life of the returned
     * session.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
