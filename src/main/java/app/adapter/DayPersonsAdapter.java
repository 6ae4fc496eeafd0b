/*
 * Shows, for one day, the persons tied to it followed by the persons whose birthday falls on its
 * date. bindDay stores the id and loads both groups through the DAO session into one list. It also
 * remembers where the first group ends, so getView can tell the two kinds of row apart.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cz.branora.android.svatky.dao.Date;
import cz.branora.android.svatky.dao.Day;
import cz.branora.android.svatky.dao.Person;

import app.view.PersonBirthdayLayout;
import app.view.PersonBirthdayView;
import app.di.AppComponent;

import java.util.List;

public abstract class DayPersonsAdapter extends BaseAdapter {

    AppComponent appComponent;

    Context context;

    private long dayId;
    private List persons;
    private int personCount;
    private int regularCount;
    private Date date;

    private void loadDay() {
        Day day = appComponent.getDaoSession().getDayDao().load(dayId);
        // persons of the day first, then the persons with a birthday on this date
        persons = day.getPersons();
        // Rows below this index are the day's own persons and rows from it on are birthday
        // persons. For example, 2 + 1 persons give regularCount 2 and count 3, and only row 2 is
        // bound with the date.
        regularCount = persons.size();
        persons.addAll(day.getDate().getBirthdayPersons());
        personCount = persons.size();
        date = day.getDate();
    }

    @Override
    public Person getItem(int i) {
        return (Person) persons.get(i);
    }

    public void bindDay(long dayId) {
        this.dayId = dayId;
        loadDay();
    }

    @Override
    public int getCount() {
        return personCount;
    }

    @Override
    public long getItemId(int position) {
        return ((Person) persons.get(position)).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PersonBirthdayView v;
        if (view == null) {
            v = PersonBirthdayLayout.create(context);
        } else {
            v = (PersonBirthdayView) view;
        }

        Person person = getItem(i);
        // A recycled view that already shows the same person id is left as it is, so the rebind is
        // skipped.
        if (person.getId() != (v.person == null ? 0L : v.person.getId())) {
            if (i >= regularCount) {
                v.bindBirthday(person, date);
            } else {
                v.bindBirthday(person, null);
            }
        }

        return v;
    }
}
