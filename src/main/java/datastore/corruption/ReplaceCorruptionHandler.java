package datastore.corruption;

import M0.d_2;

import T0.l_2;
import datastore.core.CorruptionException;
import datastore.core.CorruptionHandler;

public final class ReplaceCorruptionHandler implements CorruptionHandler {
    private final l_2 produceNewData;

    public ReplaceCorruptionHandler(l_2 produceNewData) {
        this.produceNewData = produceNewData;
    }

    /**
     * Corruption becomes the value produceNewData builds from the exception, not an error.
     */
    @Override
    public Object handleCorruption(CorruptionException corruptionException, d_2 continuation) {
        return this.produceNewData.h(corruptionException);
    }
}
