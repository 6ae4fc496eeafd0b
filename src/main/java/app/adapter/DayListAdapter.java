/*
 * Lists one country's days for a given year and narrows them by a title search that ignores case
 * and accents. bindCountry stores the id and year and calls loadDays, which fetches the day list
 * through the DAO session and uses it as both the full and the shown list. DayFilter builds the
 * shown list from the full one, and publishResults swaps it in and refreshes the view.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import cz.branora.android.svatky.dao.Country;
import cz.branora.android.svatky.dao.Day;

import app.settings.DateUtils;
import app.view.DayLayout;
import app.view.DayViewBase;
import app.di.AppComponent;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * Data provider for the days of a country, filterable by title.
 */
public abstract class DayListAdapter extends BaseAdapter implements Filterable {

    AppComponent appComponent;

    Context context;

    private List days;
    private int dayCount = 0;
    private List allDays;
    private long countryId;
    private int year;
    private FilterCallback callback = null;

    void setup() {
    }

    /**
     * Must run before the list is shown; until then dayCount is 0 and the list stays empty.
     */
    public void bindCountry(long countryId, int year) {
        this.year = year;
        this.countryId = countryId;
        loadDays();
    }

    @Override
    public Day getItem(int i) {
        return (Day) days.get(i);
    }

    @Override
    public int getCount() {
        return dayCount;
    }

    @Override
    public Filter getFilter() {
        return new DayFilter();
    }

    @Override
    public long getItemId(int position) {
        return ((Day) days.get(position)).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DayViewBase v;
        if (view == null) {
            v = DayLayout.create(context);
        } else {
            v = (DayViewBase) view;
        }

        v.bind(getItem(i), year);
        v.setVisibility(View.VISIBLE);

        return v;
    }

    public void loadDays() {
        Country country = appComponent.getDaoSession().getCountryDao().load(countryId);

        allDays = country.getDayList();
        // In a non-leap year the entry at index 59, the sixtieth day, is removed, so the list has
        // one fewer day.
        if (!DateUtils.isLeapYear(year)) {
            allDays.remove(59);
        }
        days = allDays;
        dayCount = days.size();
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    private class DayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence query) {
            FilterResults results = null;

            // A non-empty query builds results; an empty one returns null, which publishResults
            // treats as a reset. A query of only spaces passes this check, trims to empty and so
            // matches every day without a reset.
            if (query.length() > 0) {
                results = new FilterResults();

                List matches = new ArrayList<Day>();
                for (Object d : allDays) {
                    String dayName = ((Day) d).getTitle().toLowerCase();
                    // Both sides are lowercased, NFD-decomposed and stripped of non-ASCII marks,
                    // so the title Šárka becomes sarka and the query SÁR becomes sar, which
                    // matches.
                    if (Normalizer.normalize(dayName, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").contains(Normalizer.normalize(query.toString().trim().toLowerCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", ""))) {
                        matches.add(d);
                    }
                }
                results.values = matches;
                results.count = matches.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {

            if (results != null) {
                days = (List) results.values;
                dayCount = results.count;
                notifyDataSetChanged();
            } else {
                // Null results mean an empty query, so every loaded day is shown again and the
                // callback is notified.
                days = allDays;
                dayCount = allDays.size();
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onReset();
                }
            }
        }
    }

    public interface FilterCallback {
        void onReset();
    }
}
