/*
 * Entity for a NAME row with a title, gender, origin and the id of the DAY it belongs to. With an
 * attached session, getFormatDate follows NAME to DAY to DATE and turns the stored day-and-month
 * text into a localized label.
 */
package cz.branora.android.svatky.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "NAME".
 */
public class Name {

    private Long id;
    private String title;
    private String gender;
    private String origin;
    private long dayId;

    private transient DaoSession daoSession;

    private transient NameDao myDao;

    public Name() {
    }

    public Name(Long id, String title, String gender, String origin, long dayId) {
        this.id = id;
        this.title = title;
        this.gender = gender;
        this.origin = origin;
        this.dayId = dayId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getNameDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public long getDayId() {
        return dayId;
    }

    public void setDayId(long dayId) {
        this.dayId = dayId;
    }

    /**
     * Needs an attached session. Returns null when the DAY or DATE row is missing or when the date
     * text is null.
     */
    public String getFormatDate(Locale locale) {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        Day day = daoSession.getDayDao().load(dayId);
        if (day == null) {
            return null;
        }
        Date date = day.getDate();
        if (date == null || date.getDayDate() == null) {
            return null;
        }
        // The text is split on dots into day and then month. For example, "24.12" becomes 24
        // December 2000 and is formatted with "d. MMMM" as "24. December" in an English locale.
        // Since 2000 is a leap year, "29.2" also works.
        String[] parts = date.getDayDate().trim().split("\\.");
        try {
            Calendar calendar = Calendar.getInstance();
            // Clearing resets the time fields that getInstance took from the current moment, so
            // only the fields set below count.
            calendar.clear();
            calendar.set(2000, Integer.parseInt(parts[1].trim()) - 1, Integer.parseInt(parts[0].trim()));
            return new SimpleDateFormat("d. MMMM", locale).format(calendar.getTime());
        } catch (RuntimeException e) {
            return null;
        }
    }

}
