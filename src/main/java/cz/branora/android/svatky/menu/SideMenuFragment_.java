/*
 * Supplies the concrete menu fragment by filling in BaseMenuFragment's dependencies and views.
 * onCreate installs this fragment's InjectorScope, creates the preferences, application component
 * and selection, and then restores the previous scope. onCreateView inflates fragment_menu when
 * the superclass returns no view. bindViews looks up each widget through findView, attaches
 * listeners to the ones it finds and finally calls restoreSelection. The country query runs as a
 * TaskExecutor task, and the radio buttons are built later through a zero-delay DelayedRunner
 * post.
 */
package cz.branora.android.svatky.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.util.async.DelayedRunner;
import app.util.async.TaskExecutor;

import cz.branora.android.svatky.R;
import cz.branora.android.svatky.SvatkyApplication_;
import cz.branora.android.svatky.dao.Country;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.settings.AppPreferences;
import app.settings.SettingsManager;

import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;

public final class SideMenuFragment_ extends BaseMenuFragment implements ViewFinder, ViewBinder {
    /**
     * Each fragment has its own scope. It is active globally only while onCreate swaps it in.
     */
    private final InjectorScope injector = new InjectorScope();
    private final Map bindings = new HashMap();
    /**
     * Set in onCreateView and cleared in onDestroyView. findView returns null outside that window.
     */
    private View rootView;

    /**
     * afterInjection is called last so the hook sees every field already set.
     */
    private void initComponents(Bundle savedInstanceState) {
        preferences = new AppPreferences(getActivity());
        InjectorScope.bindTo(this);
        appComponent = SvatkyApplication_.getInstance();
        selection = SettingsManager.getInstance(getActivity());
        afterInjection();
    }

    @Override
    public View findView(int id) {
        View view;
        // Before the view exists, or after it is destroyed, every lookup returns null. bindViews
        // then skips the listeners for those widgets.
        if (this.rootView == null) {
            view = null;
        } else {
            view = this.rootView.findViewById(id);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector scope is active only during injection and super.onCreate. The scope that
        // was installed before is put back afterwards.
        InjectorScope previousScope = InjectorScope.swap(this.injector);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectorScope.swap(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default onCreateView returns null unless a layout was given to its
        // constructor, so the fragment_menu layout is normally the one used.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view reference is dropped because the fragment can outlive its view. A rebuilt
        // view gets fresh lookups in bindViews.
        this.rootView = null;
        this.firstRadio = null;
        this.secondRadio = null;
        this.countryGroup = null;
        this.numberInput = null;
        this.decrementButton = null;
        this.incrementButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs only after the superclass has finished onViewCreated, when rootView is
        // already set for findView.
        this.injector.inject(this);
    }

    @Override
    void loadCountries() {
        // The task arguments are passed as they stand. The base query runs inside the task instead
        // of on the calling thread.
        TaskExecutor.enqueue(new TaskExecutor.Task("", 0L, "") {
            @Override
            public void run() {
                try {
                    // The base method calls populateCountries, which resolves to the override
                    // below, so the UI work is reposted rather than run inside this task.
                    SideMenuFragment_.super.loadCountries();
                } catch (Throwable e) {
                    // A failure in the query is passed to the default uncaught-exception handler
                    // instead of being lost inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void bindViews(ViewFinder finder) {
        this.firstRadio = (RadioButton) finder.findView(R.id.first_selection);
        // The second radio is bound to the settings_button id.
        this.secondRadio = (RadioButton) finder.findView(R.id.settings_button);
        this.countryGroup = (RadioGroup) finder.findView(R.id.country_selection);
        this.numberInput = (EditText) finder.findView(R.id.number_input);
        this.decrementButton = (ImageButton) finder.findView(R.id.previous);
        this.incrementButton = (ImageButton) finder.findView(R.id.next);
        // A widget missing from the layout comes back null, and its listener is then skipped.
        if (this.decrementButton != null) {
            this.decrementButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    decrementNumber();
                }
            });
        }
        if (this.incrementButton != null) {
            this.incrementButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    incrementNumber();
                }
            });
        }
        if (this.firstRadio != null) {
            this.firstRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SideMenuFragment_.this.showFirstFragment(buttonView, isChecked);
                }
            });
        }
        if (this.secondRadio != null) {
            this.secondRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SideMenuFragment_.this.showSecondFragment(buttonView, isChecked);
                }
            });
        }
        // This is called last, so both radio listeners are already set when populateCountries
        // checks a radio, and that check opens the matching content.
        restoreSelection();
    }

    @Override
    void populateCountries(final List<Country> countries) {
        // The list is captured as final for the post. The zero delay still defers the base method
        // until the runner executes it.
        DelayedRunner.postDelayed("", new Runnable() {
            @Override
            public void run() {
                SideMenuFragment_.super.populateCountries(countries);
            }
        }, 0L);
    }
}
