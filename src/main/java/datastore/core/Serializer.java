/*
 * Converts values to and from streams. getDefaultValue supplies a value, and readFrom may throw
 * CorruptionException. readFrom and writeTo are suspending calls in compiled form.
 */
package datastore.core;

import kotlin.coroutines.Continuation;

import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer {
    Object getDefaultValue();

    Object readFrom(InputStream inputStream, Continuation continuation) throws CorruptionException;

    Object writeTo(Object obj, OutputStream outputStream, Continuation continuation);
}
