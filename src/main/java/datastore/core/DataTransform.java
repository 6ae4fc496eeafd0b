package datastore.core;

import M0.d_2;
import T0.p_2;

/**
 * A single-method contract that applies the transformation and completes through the continuation.
 */
public interface DataTransform {
    Object transform(p_2 transformation, d_2 continuation);
}
