/*
 * Shows the persons of one day. A tap opens a person's detail, and a long press starts a
 * multi-select action mode for which this class is the callback. loadDay must run first: it loads
 * the day that updateActionBar reads and binds the adapter in multiple-choice mode. During the
 * action mode, row highlighting is done by hand on the visible child views.
 */
package app.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cz.branora.android.svatky.AdActivity;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.dao.Day;

import app.adapter.DayPersonsAdapter;
import app.di.AppComponent;

public class DayFragment extends BaseFragment implements androidx.appcompat.view.ActionMode.Callback {

    /**
     * Non-null only while an action mode started here is active; onDayItemClick uses it to choose
     * between selecting rows and opening a person.
     */
    private androidx.appcompat.view.ActionMode actionMode;

    ListView listView;

    private Day day;
    DayPersonsAdapter adapter;
    AppComponent daoProvider;

    int year;
    long dayId;

    @Override
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode actionMode) {

        // Unchecks every row and clears the background of the visible ones.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            listView.setItemChecked(i, false);
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            listView.getChildAt(i)
                    .setBackgroundResource(android.R.color.transparent);
        }

        // The field is cleared only when the ending mode is the one this fragment stored.
        if (actionMode == this.actionMode) {
            this.actionMode = null;
        }
    }

    @Override
    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menu) {
        getActivity().getMenuInflater()
                     .inflate(R.menu.day_persons_context, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(androidx.appcompat.view.ActionMode actionMode, MenuItem menuItem) {
        listView.getCheckedItemIds();

        // Finishing the mode leads to onDestroyActionMode, which unchecks and unhighlights the
        // rows.
        actionMode.finish();

        return true;
    }

    @Override
    public void refreshData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void updateActionBar() {
        setHasOptionsMenu(true);
        AdActivity activity = (AdActivity) getActivity();
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        // Requires that loadDay has already loaded day and that the host is an AdActivity with an
        // action bar.
        actionBar.setTitle(day.getTitle());
        actionBar.setSubtitle(day.getDate()
                             .getDayDate() + "." + year);
    }

    void loadDay() {
        day = daoProvider.getDaoSession()
                         .getDayDao()
                         .load(dayId);

        updateActionBar();

        adapter.bindDay(dayId);
        listView.setAdapter(adapter);
        // Multiple-choice mode lets the list track a checked state for each row, and
        // onDayItemClick reads that state.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
    }

    /**
     * Starts the action mode on the day's persons with the pressed row checked.
     */
    void onDayItemLongClick(int position) {
        if (actionMode == null) {
            actionMode = ((AdActivity) getActivity()).startSupportActionMode(this);
        }
        // The pressed row is checked before delegating, so onDayItemClick sees it as checked and
        // highlights it.
        listView.setItemChecked(position, true);
        onDayItemClick(position);
    }

    void onDayItemClick(int position) {

        if (actionMode != null) {
            // In multiple-choice mode the list changes a row's checked state on a tap before this
            // listener runs, so this reads the new state.
            if (listView.isItemChecked(position)) {
                listView.setItemChecked(position, true);
                // getChildAt takes an index among the visible rows: with first visible position 4,
                // adapter position 6 is child 2.
                listView.getChildAt(position - listView.getFirstVisiblePosition())
                        .setBackgroundResource(R.color.abc_secondary_text_material_dark);
            }

            else {
                listView.setItemChecked(position, false);
                listView.getChildAt(position - listView.getFirstVisiblePosition())
                        .setBackgroundResource(R.color.abc_primary_text_material_light);
            }
        }

        else {
            FragmentManager fmgr = getFragmentManager();

            // Outside the action mode a tap opens the person's detail, which replaces the content
            // container and is added to the back stack.
            Fragment f = PersonDetailFragment.builder()
                                             .setPersonId(adapter.getItem(position)
                                                                 .getId())
                                             .build();

            f.setTargetFragment(this, 0);

            if (fmgr != null) {
                fmgr.beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.activity_content, f, "content")
                    .commit();
            }
        }
    }

}
