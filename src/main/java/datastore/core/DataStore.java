/*
 * Store contract: getData exposes values as a Flow, and updateData applies a transform as a
 * suspending call.
 */
package datastore.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface DataStore {
    kotlinx.coroutines.flow.Flow getData();

    Object updateData(Function2 transform, Continuation continuation);
}
