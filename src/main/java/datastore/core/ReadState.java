/*
 * DataState holding a Throwable, read back through getReadException; super(null) passes the marker
 * to DataState.
 */
package datastore.core;

final class ReadState extends DataState {
    private final Throwable readException;

    public ReadState(Throwable readException) {
        super(null);
        this.readException = readException;
    }

    public final Throwable getReadException() {
        return this.readException;
    }
}
