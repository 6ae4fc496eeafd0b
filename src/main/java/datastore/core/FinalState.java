/*
 * DataState holding a Throwable, read back through getFinalException; super(null) passes the
 * marker to DataState.
 */
package datastore.core;

final class FinalState extends DataState {
    private final Throwable finalException;

    public FinalState(Throwable finalException) {
        super(null);
        this.finalException = finalException;
    }

    public final Throwable getFinalException() {
        return this.finalException;
    }
}
