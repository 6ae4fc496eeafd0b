/*
 * Concrete searchable day list. onCreate sets preferences, DAO access, the list adapter and the
 * state holder, and onCreateOptionsMenu adds the menus and records the search item. Once the view
 * exists, bindViews finds the list, sends taps to onDayClick and long presses to onDayLongClick,
 * and calls setUp to fill the action bar and list. The scroll menu item jumps to the current day.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.SvatkyApplication_;

import java.util.HashMap;
import java.util.Map;

import app.adapter.DayListAdapterFactory;
import app.base.ArgumentsBase;
import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;
import app.settings.AppPreferences;
import app.settings.SettingsManager;

public final class DayListFragment extends SearchableDayListFragment implements ViewFinder, ViewBinder {

    public static DayListFragmentBuilder builder() {
        return new DayListFragmentBuilder();
    }

    private final InjectorScope injector = new InjectorScope();
    private final Map valueMap = new HashMap();

    private View rootView;

    @Override
    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initComponents and super.onCreate run with this fragment's injector as the current
        // scope, and afterwards the scope that swap returned is put back.
        InjectorScope previous = InjectorScope.swap(injector);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectorScope.swap(previous);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.main_global, menu);
        inflater.inflate(R.menu.main_activity_actions, menu);
        inflater.inflate(R.menu.actions, menu);
        // This must be captured before super.onCreateOptionsMenu, which reads searchMenuItem to
        // attach the query listener; the item comes from one of the three menus inflated above.
        searchMenuItem = menu.findItem(R.id.action_search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated only when the superclass returns no view, and kept in rootView for
            // findView.
            rootView = inflater.inflate(R.layout.fragment_day_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Drops references to the destroyed views, so findView returns null until the next
        // onCreateView.
        listView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.inject(this);
    }

    @Override
    public void bindViews(ViewFinder viewFinder) {
        ListView view = (ListView) viewFinder.findView(R.id.activity_day_list_list);
        listView = view;
        if (view != null) {
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    onDayClick(position);
                }
            });
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                    onDayLongClick(position);
                    // Returning true consumes the long press, so no click follows.
                    return true;
                }
            });
        }
        // setUp reloads the list and may open a day the host activity asked for, so it must come
        // after listView is assigned.
        setUp();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The scroll item is handled here; every other item, including settings, goes to
        // BaseFragment.
        if (item.getItemId() == R.id.action_scroll) {
            return onScrollMenuClicked();
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void initComponents(Bundle savedInstanceState) {
        // Runs before super.onCreate, so preferences, the adapter and stateHolder exist by the
        // time menus and views are set up.
        preferences = new AppPreferences(getActivity());
        InjectorScope.bindTo(this);
        daoProvider = SvatkyApplication_.getInstance();
        adapter = DayListAdapterFactory.create(getActivity(), this);
        stateHolder = SettingsManager.getInstance(getActivity());
        setHasOptionsMenu(true);
    }

    public static class DayListFragmentBuilder extends ArgumentsBase {

        public SearchableDayListFragment build() {
            // This builder sets no arguments of its own.
            SearchableDayListFragment fragment = new DayListFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
