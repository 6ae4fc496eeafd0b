/*
 * Suspending hook handed a CorruptionException; in compiled form it takes a Continuation and
 * returns its result as Object.
 */
package datastore.core;

import kotlin.coroutines.Continuation;

public interface CorruptionHandler {
    Object handleCorruption(CorruptionException corruptionException, Continuation continuation);
}
