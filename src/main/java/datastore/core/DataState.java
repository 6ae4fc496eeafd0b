/*
 * Base of the store's states; the private constructor leaves the marker constructor as the one
 * subclasses call, passing null.
 */
package datastore.core;

abstract class DataState {
    private DataState() {
    }

    public DataState(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }
}
