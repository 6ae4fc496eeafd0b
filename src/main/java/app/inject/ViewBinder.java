package app.inject;

/**
 * Looks up and wires its views once a finder can reach them.
 */
public interface ViewBinder {
    void bindViews(ViewFinder finder);
}
