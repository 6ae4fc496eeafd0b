package datastore.core;

import M0.d_2;

/**
 * Decides what a read does when the stored data cannot be parsed.
 */
public interface CorruptionHandler {
    Object handleCorruption(CorruptionException corruptionException, d_2 continuation);
}
