/*
 * Concrete day screen. The builder stores a day id and a year under "dayId" and "year", and
 * onCreate reads them back and sets DAO access and the adapter. Once the view exists, bindViews
 * finds the list, sends taps to onDayItemClick and long presses to onDayItemLongClick, then calls
 * loadDay to fill the action bar and the list.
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

import app.adapter.DayPersonsAdapterFactory;
import app.base.ArgumentsBase;
import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;

public final class DayDetailFragment extends DayFragment implements ViewFinder, ViewBinder {

    public static DayDetailFragmentBuilder builder() {
        return new DayDetailFragmentBuilder();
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
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated only when the superclass supplies no view; the list id that bindViews looks
            // up must exist in this layout.
            rootView = inflater.inflate(R.layout.fragment_day_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // No reference to the destroyed list is kept; the next bindViews assigns it again.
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
                    onDayItemClick(position);
                }
            });
            view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                    onDayItemLongClick(position);
                    // Returning true consumes the long press, so the row does not also get a
                    // click.
                    return true;
                }
            });
        }
        // loadDay needs dayId, daoProvider and the adapter, and all of them are set during
        // onCreate.
        loadDay();
    }

    private void initComponents(Bundle savedInstanceState) {
        InjectorScope.bindTo(this);
        // Arguments are read before super.onCreate, so dayId and year are ready before any view is
        // bound.
        readArguments();
        daoProvider = SvatkyApplication_.getInstance();
        adapter = DayPersonsAdapterFactory.create(getActivity(), this);
        setHasOptionsMenu(true);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Each key is read only when present. A missing key leaves its field unchanged, which
            // is 0 for a new fragment.
            if (arguments.containsKey("dayId")) {
                dayId = arguments.getLong("dayId");
            }
            if (arguments.containsKey("year")) {
                year = arguments.getInt("year");
            }
        }
    }

    public static class DayDetailFragmentBuilder extends ArgumentsBase {

        public DayFragment build() {
            DayFragment fragment = new DayDetailFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        public DayDetailFragmentBuilder setDayId(long dayId) {
            // The keys used here must match the ones readArguments looks for.
            arguments.putLong("dayId", dayId);
            return this;
        }

        public DayDetailFragmentBuilder setYear(int year) {
            arguments.putInt("year", year);
            return this;
        }
    }
}
