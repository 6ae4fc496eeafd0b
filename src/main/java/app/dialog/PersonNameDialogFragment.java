/*
 * Concrete PersonNameDialog that reads the contact id from its arguments and loads the country and
 * contact during onCreate, while its own InjectorScope is the current one. It is created with
 * newBuilder().withPersonId(id).build(). It takes list building off the direct onCreateDialog
 * path: populateDays runs as a TaskExecutor task, and the markSelectedDays step inside it is
 * posted through DelayedRunner. It keeps the root view so that findView works between onCreateView
 * and onDestroyView.
 */
package app.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.ArgumentsBase;
import app.inject.InjectorScope;
import app.inject.ViewFinder;
import app.settings.AppPreferences;
import app.util.async.DelayedRunner;
import app.util.async.TaskExecutor;

import cz.branora.android.svatky.SvatkyApplication_;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public final class PersonNameDialogFragment extends PersonNameDialog implements ViewFinder {

    // Fields ------------------------------------------------------------------------------------

    // Injection scope of this fragment
    private final InjectorScope injector = new InjectorScope();

    // Root view
    private View rootView;

    private final Map<Integer, Integer> cache = new HashMap<Integer, Integer>();

    // Factory methods ---------------------------------------------------------------------------

    public static PersonNameDialogBuilder newBuilder() {
        return new PersonNameDialogBuilder();
    }

    /**
     * Runs before super.onCreate, so preferences, personId, application, country and person are
     * ready when onCreateDialog runs.
     */
    @SuppressWarnings("ConstantConditions")
    private void initialize(final Bundle savedInstanceState) {
        this.preferences = new AppPreferences(this.getActivity());
        // Read the arguments
        this.readPersonId();

        // Load application
        this.application = SvatkyApplication_.getInstance();

        // Early load items
        this.loadCountryAndPerson();

    }

    private void readPersonId() {
        final Bundle arguments = this.getArguments();

        // Without a personId argument the id keeps its default of 0.
        if (null != arguments && arguments.containsKey("personId") == true)
            this.personId = arguments.getLong("personId");
    }

    // Public methods ---------------------------------------------------------------------------- 

    @Override
    public View findView(int id) {
        // Returns null before onCreateView has run and after onDestroyView has cleared the root
        // view.
        return (null == this.rootView) ? null : this.rootView.findViewById(id);
    }

    public static class PersonNameDialogBuilder extends ArgumentsBase {

       public PersonNameDialog build() {
            // Builds the concrete subclass so that its onCreate does the loading.
            final PersonNameDialog dialog = new PersonNameDialogFragment();
            dialog.setArguments(this.arguments);
            return dialog;
        }

        public PersonNameDialogBuilder withPersonId(long value) {
            this.arguments.putLong("personId", value);
            return this;
        }

    }

    // Fragment interface (public methods) -------------------------------------------------------

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // swap returns the previous scope, which is restored once initialize and super.onCreate
        // have finished.
        final InjectorScope parentScope = InjectorScope.swap(this.injector);
        this.initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restore parent injection scope
        InjectorScope.swap(parentScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Snapshot root view
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inject views
        this.injector.inject(this);
    }

    @Override
    void populateDays(final AlertDialog dialog) {
            // onCreateDialog returns without waiting for this task. Any Throwable from building
            // the rows goes to the default uncaught exception handler instead of the executor.
            TaskExecutor.enqueue(new TaskExecutor.Task("", 0l, "") {
                @Override
                public void run() {
                    try {
                        PersonNameDialogFragment.super.populateDays(dialog);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });

    }
    @Override
    void markSelectedDays(final AlertDialog dialog) {
            // Attaching the adapter and checking rows is posted through DelayedRunner with zero
            // delay rather than run inside the task.
            DelayedRunner.postDelayed("", new Runnable() {
                public void run() {
                    PersonNameDialogFragment.super.markSelectedDays(dialog);
                }
            }, 0L);
    }

}
