package datastore.core;

abstract class DataState {
    /**
     * Private, so subclasses must use the marker constructor, which ignores its argument.
     */
    private DataState() {
    }

    public DataState(U0.g_2 marker) {
        this();
    }
}
