package datastore.core;

import M0.d_2;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * readFrom is the only member declared to throw CorruptionException.
 */
public interface Serializer {
    Object getDefaultValue();

    Object readFrom(InputStream inputStream, d_2 continuation) throws CorruptionException;

    Object writeTo(Object obj, OutputStream outputStream, d_2 continuation);
}
