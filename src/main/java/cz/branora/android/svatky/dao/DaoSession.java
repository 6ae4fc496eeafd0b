/*
 * Builds one instance of each of the eight DAOs for a session and registers it under its entity
 * class. The constructor first copies every DaoConfig from the master's map and gives each copy an
 * identity scope of the requested type. Only then does it construct the DAOs on those copies, so
 * cached objects stay within one session. Entities loaded through these DAOs get this session
 * attached, and their relation getters use it to reach other DAOs through the getters here.
 */
package cz.branora.android.svatky.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of the schema and their identity scopes.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; they hold the identity scopes that clear
     * empties.
     */
    private final DaoConfig countryDaoConfig;
    private final DaoConfig dateDaoConfig;
    private final DaoConfig dayDaoConfig;
    private final DaoConfig nameDaoConfig;
    private final DaoConfig nameHomeDaoConfig;
    private final DaoConfig personDaoConfig;
    private final DaoConfig personNameDaoConfig;
    private final DaoConfig weatherLoreDaoConfig;

    private final CountryDao countryDao;
    private final DateDao dateDao;
    private final DayDao dayDao;
    private final NameDao nameDao;
    private final NameHomeDao nameHomeDao;
    private final PersonDao personDao;
    private final PersonNameDao personNameDao;
    private final WeatherLoreDao weatherLoreDao;

    /**
     * The map must contain every DAO class used below, as DaoMaster's constructor registers them.
     * A missing entry makes get return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first means initIdentityScope acts on this session's copy rather than on the
        // master's config that later sessions also read.
        countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        countryDaoConfig.initIdentityScope(type);

        dateDaoConfig = daoConfigMap.get(DateDao.class).clone();
        dateDaoConfig.initIdentityScope(type);

        dayDaoConfig = daoConfigMap.get(DayDao.class).clone();
        dayDaoConfig.initIdentityScope(type);

        nameDaoConfig = daoConfigMap.get(NameDao.class).clone();
        nameDaoConfig.initIdentityScope(type);

        nameHomeDaoConfig = daoConfigMap.get(NameHomeDao.class).clone();
        nameHomeDaoConfig.initIdentityScope(type);

        personDaoConfig = daoConfigMap.get(PersonDao.class).clone();
        personDaoConfig.initIdentityScope(type);

        personNameDaoConfig = daoConfigMap.get(PersonNameDao.class).clone();
        personNameDaoConfig.initIdentityScope(type);

        weatherLoreDaoConfig = daoConfigMap.get(WeatherLoreDao.class).clone();
        weatherLoreDaoConfig.initIdentityScope(type);

        // The DAOs are created after every config has its scope, because each DAO receives its
        // config at construction.
        countryDao = new CountryDao(countryDaoConfig, this);
        dateDao = new DateDao(dateDaoConfig, this);
        dayDao = new DayDao(dayDaoConfig, this);
        nameDao = new NameDao(nameDaoConfig, this);
        nameHomeDao = new NameHomeDao(nameHomeDaoConfig, this);
        personDao = new PersonDao(personDaoConfig, this);
        personNameDao = new PersonNameDao(personNameDaoConfig, this);
        weatherLoreDao = new WeatherLoreDao(weatherLoreDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and query calls
        // find the DAO for an object.
        registerDao(Country.class, countryDao);
        registerDao(Date.class, dateDao);
        registerDao(Day.class, dayDao);
        registerDao(Name.class, nameDao);
        registerDao(NameHome.class, nameHomeDao);
        registerDao(Person.class, personDao);
        registerDao(PersonName.class, personNameDao);
        registerDao(WeatherLore.class, weatherLoreDao);
    }

    /**
     * Empties the cached objects of all eight scopes, so later loads read rows afresh instead of
     * returning earlier instances. The DAOs and configs themselves stay in place.
     */
    public void clear() {
        countryDaoConfig.clearIdentityScope();
        dateDaoConfig.clearIdentityScope();
        dayDaoConfig.clearIdentityScope();
        nameDaoConfig.clearIdentityScope();
        nameHomeDaoConfig.clearIdentityScope();
        personDaoConfig.clearIdentityScope();
        personNameDaoConfig.clearIdentityScope();
        weatherLoreDaoConfig.clearIdentityScope();
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public DateDao getDateDao() {
        return dateDao;
    }

    public DayDao getDayDao() {
        return dayDao;
    }

    public NameDao getNameDao() {
        return nameDao;
    }

    public NameHomeDao getNameHomeDao() {
        return nameHomeDao;
    }

    public PersonDao getPersonDao() {
        return personDao;
    }

    public PersonNameDao getPersonNameDao() {
        return personNameDao;
    }

    public WeatherLoreDao getWeatherLoreDao() {
        return weatherLoreDao;
    }

}
