package app.inject;

import android.view.View;

/**
 * Finds a view by id; fragments look in their root view, views in their children.
 */
public interface ViewFinder {
    View findView(int id);
}
