package app.inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Binders registered while a scope is current belong to it; injecting a finder into the scope hands
 * it to each of them.
 */
public final class InjectorScope {
    private static InjectorScope current;

    private final List<ViewBinder> binders = new ArrayList<>();

    /**
     * Makes the scope current and returns the one it replaces.
     */
    public static InjectorScope swap(InjectorScope scope) {
        InjectorScope previous = current;
        current = scope;
        return previous;
    }

    public static void bindTo(ViewBinder binder) {
        current.binders.add(binder);
    }

    public void inject(ViewFinder finder) {
        for (ViewBinder binder : binders) {
            binder.bindViews(finder);
        }
    }
}
