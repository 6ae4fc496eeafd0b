/*
 * Corruption handler that fails with the very CorruptionException it is given.
 */
package datastore.corruption;

import kotlin.coroutines.Continuation;

import datastore.core.CorruptionException;
import datastore.core.CorruptionHandler;

public final class RethrowCorruptionHandler implements CorruptionHandler {
    @Override
    public Object handleCorruption(CorruptionException corruptionException, Continuation continuation) {
        // rethrows the checked exception without declaring it
        throw sneakyThrow(corruptionException);
    }

    /**
     * T is inferred as RuntimeException at the call, so no checked throws clause is needed, and
     * the erased cast throws the exception unchanged. The return type only lets callers write
     * throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
