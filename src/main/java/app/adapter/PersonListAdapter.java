/*
 * Lists all stored persons sorted by display name. loadPersons runs the query through the DAO
 * session and caches the list and its size. The overridden notifyDataSetChanged reruns that query
 * first, so a notify always shows current database rows.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cz.branora.android.svatky.AdActivity;
import cz.branora.android.svatky.dao.Person;
import cz.branora.android.svatky.dao.PersonDao;

import app.view.PersonItemLayout;
import app.view.PersonItemView;
import app.di.AppComponent;

import java.util.List;

/**
 * Data provider for the list of persons, ordered by display name.
 */
public abstract class PersonListAdapter extends BaseAdapter {

    AppComponent appComponent;

    AdActivity activity;

    private List persons;
    private int personCount;
    private boolean showDetails = false;

    void loadPersons() {
        // persons ordered by display name
        persons = appComponent.getDaoSession().getPersonDao().queryBuilder()
                .orderAsc(PersonDao.Properties.DisplayName).list();

        // A null result counts as an empty list, so getCount returns 0 and no row is requested.
        personCount = persons != null ? persons.size() : 0;
    }

    @Override
    public Person getItem(int i) {
        return (Person) persons.get(i);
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
        PersonItemView v;
        if (view == null) {
            // New rows are inflated with the activity, which stays null if the factory got a
            // context that is not an AdActivity.
            v = PersonItemLayout.create(activity);
        } else {
            v = (PersonItemView) view;
        }

        v.bind(getItem(i), showDetails);

        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        loadPersons();
        super.notifyDataSetChanged();
    }
}
