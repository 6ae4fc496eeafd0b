/*
 * Corruption handler that answers with replacement data instead of failing.
 */
package datastore.corruption;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import datastore.core.CorruptionException;
import datastore.core.CorruptionHandler;

public final class ReplaceCorruptionHandler implements CorruptionHandler {
    private final Function1 produceNewData;

    public ReplaceCorruptionHandler(Function1 produceNewData) {
        this.produceNewData = produceNewData;
    }

    @Override
    public Object handleCorruption(CorruptionException corruptionException, Continuation continuation) {
        // The exception goes to produceNewData, and its result is returned at once without
        // suspending.
        return this.produceNewData.invoke(corruptionException);
    }
}
