/*
 * Opens "svatky.db" through greenDAO's DevOpenHelper and keeps one DaoSession for the whole
 * process. On a start where the country table is empty, it loads data.json from the assets and
 * inserts countries, dates, days and names. It then initialises the image loader. getDaoSession
 * returns null until onCreate has run.
 */
package app.di;

import android.app.Application;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cz.branora.android.svatky.dao.DaoMaster;
import cz.branora.android.svatky.dao.DaoSession;
import cz.branora.android.svatky.database.model.JsonImportData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The application: opens the database, imports the shipped calendars on the first start and hands
 * out the session.
 */
public abstract class AppComponent extends Application {
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // The session must exist before the country count below can be taken.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "svatky.db").getWritableDb()).newSession();
        // An empty country table means the first start.
        if (daoSession.getCountryDao().count() == 0) {
            importData();
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    private void importData() {
        try (Reader reader = new InputStreamReader(getAssets().open("data.json"), StandardCharsets.UTF_8)) {
            JsonImportData data = new Gson().fromJson(reader, JsonImportData.class);
            // Each insertInTx writes its whole list in one transaction. The four tables are filled
            // one after another in separate transactions, countries first.
            daoSession.getCountryDao().insertInTx(data.getCountry());
            daoSession.getDateDao().insertInTx(data.getDate());
            daoSession.getDayDao().insertInTx(data.getDay());
            daoSession.getNameDao().insertInTx(data.getName());
        } catch (IOException e) {
            // If the asset can't be read, start-up stops with an unchecked exception that wraps
            // the IOException.
            throw new IllegalStateException("The shipped calendars can't be read", e);
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
