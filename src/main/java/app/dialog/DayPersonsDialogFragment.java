/*
 * Concrete DayPersonsDialog that reads the day id from its arguments, attaches the application
 * component and loads data during onCreate, while its own InjectorScope is the current one. It is
 * created with newBuilder().withDayId(id).build(). It keeps its root view so that findView can
 * look up views between onCreateView and onDestroyView.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.ArgumentsBase;
import app.inject.InjectorScope;
import app.inject.ViewBinder;
import app.inject.ViewFinder;

import cz.branora.android.svatky.SvatkyApplication_;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public final class DayPersonsDialogFragment extends DayPersonsDialog implements ViewFinder, ViewBinder {

    // Fields ------------------------------------------------------------------------------------

    // Injection scope of this fragment
    private final InjectorScope injector = new InjectorScope();

    // Root view
    private View rootView;

    private final Map<Integer, Integer> cache = new HashMap<Integer, Integer>();

    // Factory methods ---------------------------------------------------------------------------

    public static DayPersonsDialogBuilder newBuilder() {
        return new DayPersonsDialogBuilder();
    }

    /**
     * Runs before super.onCreate, so dayId and application are ready for loadData, and the loaded
     * data is ready for onCreateDialog.
     */
    private void initialize(final Bundle savedInstanceState){
        // Read the arguments
        this.readDayId();

        // Load application
        this.application = SvatkyApplication_.getInstance();

        InjectorScope.bindTo(this);

        // Early load items
        this.loadData();

    }

    private void readDayId() {
        final Bundle arguments = this.getArguments();

        // Without a dayId argument the field keeps its default of 0.
        if (null != arguments && arguments.containsKey("dayId") == true)
            this.dayId = arguments.getLong("dayId");
    }

    // Public methods ---------------------------------------------------------------------------- 

    @Override
    public View findView(int id) {
        // Returns null before onCreateView has run and after onDestroyView has cleared the root
        // view.
        return (null == this.rootView) ? null : this.rootView.findViewById(id);
    }

    @Override
    public void bindViews(final ViewFinder current) {
        this.reset();
    }

    public static class DayPersonsDialogBuilder extends ArgumentsBase {

       public DayPersonsDialog build() {
            // Builds the concrete subclass so that its onCreate does the loading.
            final DayPersonsDialog dialog = new DayPersonsDialogFragment();
            dialog.setArguments(this.arguments);
            return dialog;
        }

        public DayPersonsDialogBuilder withDayId(long value) {
            this.arguments.putLong("dayId", value);
            return this;
        }

    }

    // Fragment interface (public methods) -------------------------------------------------------

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // swap returns the previous scope, which is put back afterwards, so this fragment's scope
        // is current only while initialize and super.onCreate run.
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

}
