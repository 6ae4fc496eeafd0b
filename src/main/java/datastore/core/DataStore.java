package datastore.core;

import M0.d_2;
import T0.p_2;

/**
 * Data is read through getData and changed only through updateData's transform.
 */
public interface DataStore {
    g1.d_2 getData();

    Object updateData(p_2 transform, d_2 continuation);
}
