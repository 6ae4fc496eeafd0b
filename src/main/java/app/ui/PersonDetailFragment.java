/*
 * Shows the person whose id is in the "personId" argument: the display name as the action-bar
 * title and one card per name. During onCreate the fragment registers itself as a binder in its
 * own InjectorScope. In onViewCreated it injects that scope with itself as the finder, so
 * bindViews gets the names layout and fills it. refreshData can be called again later to reload
 * and redraw.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import app.base.ArgumentsBase;
import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;
import app.widget.NameItemCardView;
import cz.branora.android.svatky.AdActivity;
import cz.branora.android.svatky.R;
import cz.branora.android.svatky.SvatkyApplication_;
import cz.branora.android.svatky.dao.Name;
import cz.branora.android.svatky.dao.Person;

/**
 * One person: the name in the action bar and a card for each of the person's names.
 */
public final class PersonDetailFragment extends BaseFragment implements ViewFinder, ViewBinder {

    /**
     * Build the fragment through this builder so that the "personId" argument is set.
     */
    public static PersonDetailFragmentBuilder builder() {
        return new PersonDetailFragmentBuilder();
    }

    /**
     * Each fragment has its own scope, so binders from other fragments are never handed this
     * fragment's views.
     */
    private final InjectorScope injector = new InjectorScope();

    private View rootView;
    private LinearLayout namesLayout;
    private Person person;

    @Override
    public View findView(int id) {
        // Returns null before onCreateView has run, because there is no view to search yet.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this scope current only around super.onCreate, then restores the previous one.
        // Registrations made during that window go here, and outer code gets its own scope back
        // afterwards.
        InjectorScope previous = InjectorScope.swap(injector);
        InjectorScope.bindTo(this);
        setHasOptionsMenu(true);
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
        rootView = inflater.inflate(R.layout.fragment_person_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must come after onCreateView has set rootView. namesLayout, which refreshData
        // needs, is first set through this call.
        injector.inject(this);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        namesLayout = (LinearLayout) finder.findView(R.id.person_names);
        refreshData();
    }

    @Override
    public void refreshData() {
        // Reloads the person on every call, so changes from a contact sync to the display name or
        // names show up.
        person = SvatkyApplication_.getInstance().getDaoSession().getPersonDao().load(getArguments().getLong("personId"));
        updateActionBar();
        // The old cards are removed first, so calling refreshData again does not add duplicates.
        namesLayout.removeAllViews();
        for (Name name : person.getNames()) {
            namesLayout.addView(NameItemCardView.create(getActivity(), name));
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false leaves Back to the activity's normal handling.
        return false;
    }

    @Override
    public void updateActionBar() {
        // The host activity must be an AdActivity. The subtitle is cleared so the one left by
        // earlier content does not stay.
        ActionBar actionBar = ((AdActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(person.getDisplayName());
            actionBar.setSubtitle(null);
        }
    }

    /**
     * Collects arguments in the bundle inherited from ArgumentsBase, and build attaches that
     * bundle to a new fragment.
     */
    public static class PersonDetailFragmentBuilder extends ArgumentsBase {

        public PersonDetailFragment build() {
            PersonDetailFragment fragment = new PersonDetailFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        public PersonDetailFragmentBuilder setPersonId(long personId) {
            arguments.putLong("personId", personId);
            return this;
        }
    }
}
