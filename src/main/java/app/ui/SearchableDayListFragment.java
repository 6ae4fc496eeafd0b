/*
 * Day list for the chosen country and year, with search, a jump to today and a way into the day
 * detail. reloadList binds the adapter to the state holder's country and year, scrolls to today,
 * and handles any day the host activity asked to open. The SearchView feeds the adapter's filter,
 * and Back first collapses an open search. A tap opens a day only when it has persons or birthday
 * persons, and a long press shows a dialog for the day.
 */
package app.ui;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;

import cz.branora.android.svatky.AdActivity;
import cz.branora.android.svatky.BaseDrawerActivity;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Country;

import java.util.Calendar;

import app.adapter.DayListAdapter;
import app.di.AppComponent;
import app.settings.AppPreferences;
import app.settings.DateUtils;
import app.settings.StateHolder;
import app.dialog.DayPersonsDialog;
import app.dialog.DayPersonsDialogFragment;

public class SearchableDayListFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    ListView listView;

    AppPreferences preferences;
    DayListAdapter adapter;
    AppComponent daoProvider;
    StateHolder stateHolder;

    MenuItem searchMenuItem;

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters only when an adapter exists and the text is non-null; an empty string is still
        // passed to the filter.
        if (adapter != null) {
            if (s != null) {
                adapter.getFilter()
                       .filter(s);
            }
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Takes focus off the search field. Returning true marks the submit as handled, so the
        // SearchView does nothing more.
        MenuItemCompat.getActionView(searchMenuItem).clearFocus();

        /*
        Query has been submitted
        */
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BaseFragment restarts the activity after settings; for any request code the days are
        // then reloaded and redrawn.
        super.onActivityResult(requestCode, resultCode, data);

        adapter.loadDays();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // searchMenuItem must already be set, as DayListFragment does before calling this, or
        // there is no item to get the action view from.
        super.onCreateOptionsMenu(menu, inflater);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void refreshData() {
        reloadList();

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleBackPressed() {
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        // An expanded search consumes Back: the query is cleared without submitting and the view
        // is collapsed. Otherwise false leaves Back to the caller.
        if (!searchView.isIconified()) {
            searchView.setQuery("", false);
            searchView.setIconified(true);
            return true;
        }

        return false;
    }

    @Override
    public void updateActionBar() {
        setHasOptionsMenu(true);
        AdActivity activity = (AdActivity) getActivity();
        if (activity != null) {
            androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getString(R.string.app_name));
                Country c = daoProvider.getDaoSession()
                                       .getCountryDao()
                                       .load(stateHolder.getCountryId());
                actionBar.setSubtitle(c.getTitle());
            }
        }
    }

    boolean onScrollMenuClicked() {
        scrollToCurrentDay();
        return true;
    }

    private void scrollToCurrentDay() {
        // Scroll to current day
        int day = (int) DateUtils.dayOfYear(Calendar.getInstance());

        int dayOne;
        // A common year's list has no 29 February, so the days after it move up one row.
        if (!DateUtils.isLeapYear(stateHolder.getYear()) && day > 60) {
            // In a common displayed year, days past 60 move up one more row, so day 100 selects
            // row 98.
            dayOne = day - 2;
        } else {
            // Days count from 1 and rows from 0, so day 100 in a leap year selects row 99.
            dayOne = day - 1;
        }

        listView.setSelection(dayOne);
    }

    void setUp() {
        updateActionBar();
        reloadList();
    }

    void onDayClick(int position) {

        // The detail opens only if the day lists persons or its date has birthday persons;
        // otherwise a long toast is shown.
        if (adapter.getItem(position)
                   .getPersons()
                   .size() > 0 || adapter.getItem(position)
                                         .getDate()
                                         .getBirthdayPersons()
                                         .size() > 0) {

            // The detail gets the row's day id and the state holder's year.
            DayFragment f = DayDetailFragment.builder()
                                             .setDayId(adapter.getItemId(position))
                                             .setYear(stateHolder.getYear())
                                             .build();

            f.setTargetFragment(this, 0);

            FragmentManager fmgr = getFragmentManager();
            if (fmgr != null) {
                fmgr.beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.activity_content, f, "content")
                    .commit();
            }
        }

        else {
            Toast.makeText(getActivity(), R.string.title_no_persons, Toast.LENGTH_LONG)
                 .show();
        }
    }

    void onDayLongClick(int position) {
        FragmentManager fmgr = getFragmentManager();

        // Without a fragment manager no dialog can be shown, so the long press does nothing.
        if (fmgr == null) {
            return;
        }

        DayPersonsDialog f = DayPersonsDialogFragment.newBuilder()
                                                     .withDayId(adapter.getItemId(position))
                                                     .build();

        f.setTargetFragment(this, 0);
        f.show(fmgr, "dialog");
    }

    public void reloadList() {
        // Set adapter to list view
        adapter.bindCountry(stateHolder.getCountryId(), stateHolder.getYear());
        listView.setAdapter(adapter);

        // Scrolling runs after setAdapter, so the selection applies to the newly bound rows.
        scrollToCurrentDay();

        // A host that is not an AdActivity makes this cast throw; a detached fragment gets null
        // here and skips the block.
        BaseDrawerActivity activity = (AdActivity) getActivity();

        if (activity != null) {
            Integer openDate = activity.openDate;

            if (openDate != null) {
                // Get added years

                Integer addedYears = activity.openYearAdd;
                // The detail year is the state holder's year, plus openYearAdd when it is set; an
                // openYearAdd of 1 shows the following year.
                addedYears = addedYears == null ? stateHolder.getYear() : stateHolder.getYear() + addedYears;

                DayFragment f = DayDetailFragment.builder()
                                                 .setDayId(openDate)
                                                 .setYear(addedYears)
                                                 .build();

                f.setTargetFragment(this, 0);

                FragmentManager fmgr = getFragmentManager();
                if (fmgr != null) {
                    fmgr.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.activity_content, f, "content")
                        .commit();
                }

                // Clearing both fields makes the request one-shot, so later reloads do not open
                // the day again.
                activity.openDate = null;
                activity.openYearAdd = null;
            }
        }

        // The adapter's reset callback scrolls the list back to the current day.
        adapter.setCallback(new DayListAdapter.FilterCallback() {

            @Override
            public void onReset() {
                scrollToCurrentDay();
            }
        });
    }
}
