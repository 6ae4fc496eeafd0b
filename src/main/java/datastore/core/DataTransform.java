/*
 * Suspending transform call: it takes a two-argument function and a Continuation, returning its
 * result as Object.
 */
package datastore.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface DataTransform {
    Object transform(Function2 transformation, Continuation continuation);
}
