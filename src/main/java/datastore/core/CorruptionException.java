/*
 * IOException that carries a message and a cause.
 */
package datastore.core;

import java.io.IOException;

public final class CorruptionException extends IOException {
    public CorruptionException(String message, Throwable cause) {
        super(message, cause);
    }

    public CorruptionException(String message, Throwable cause, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 2 of mask marks the cause as omitted: mask 2 gives a null cause, mask 0 keeps it.
        this(message, (mask & 2) != 0 ? null : cause);
    }
}
