package unnamed;

import androidx.annotation.NonNull;

/**
 * Callers can poll for cancellation or register listeners. Registration returns a token.
 */
public abstract class CancellationToken {

    /** Returns whether cancellation has been requested. */
    public abstract boolean isCancellationRequested();

    /** Adds a new listener to monitor when cancellation is requested. */
    @NonNull
    public abstract CancellationToken onCanceledRequested(@NonNull CancellationListener listener);
}
