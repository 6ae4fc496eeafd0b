/*
 * Concrete list fragment for the country screen. onCreate fills the fields that CountryFragment
 * relies on, onCreateView inflates and keeps the root view, and once the view exists the injector
 * receives the fragment. bindViews then finds the list, sends taps to openPerson and long presses
 * to openPersonDialog, and calls refreshView to set the action bar and adapter. onDestroyView
 * drops the view references again.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.SvatkyApplication_;

import java.util.HashMap;
import java.util.Map;

import app.adapter.PersonListAdapterFactory;
import app.base.ArgumentsBase;
import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;
import app.settings.AppPreferences;
import app.settings.SettingsManager;

public final class CountryDaysFragment extends CountryFragment implements ViewFinder, ViewBinder {

    public static CountryDaysFragmentBuilder builder() {
        return new CountryDaysFragmentBuilder();
    }

    private final InjectorScope injector = new InjectorScope();
    private final Map valueMap = new HashMap();

    private View rootView;

    @Override
    public View findView(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView is only set
        // between the two.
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
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout is inflated, without attaching it to the
        // container, only when that view is null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_country_days, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both references lets the old view hierarchy go and makes findView return null
        // until a new view is created.
        rootView = null;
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
                    openPerson(position);
                }
            });
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                    openPersonDialog(position);
                    // Returning true consumes the long press, so no regular click follows.
                    return true;
                }
            });
        }
        // Runs after the listeners are set, and needs the adapter, daoProvider and stateHolder
        // that initComponents assigned.
        refreshView();
    }

    private void initComponents(Bundle savedInstanceState) {
        // Runs before super.onCreate and sets the adapter, DAO access and state holder that
        // updateActionBar and setupList read later.
        preferences = new AppPreferences(getActivity());
        InjectorScope.bindTo(this);
        daoProvider = SvatkyApplication_.getInstance();
        adapter = PersonListAdapterFactory.create(getActivity(), this);
        stateHolder = SettingsManager.getInstance(getActivity());
        setHasOptionsMenu(true);
    }

    public static class CountryDaysFragmentBuilder extends ArgumentsBase {

        public CountryFragment build() {
            CountryFragment fragment = new CountryDaysFragment();
            // This builder adds no keys of its own, so the fragment gets the arguments bundle
            // exactly as ArgumentsBase built it.
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
