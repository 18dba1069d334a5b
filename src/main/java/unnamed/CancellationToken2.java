/*
 * Abstract cancellation token: a query for a pending cancel request and registration of a
 * Runnable.
 */
package unnamed;

public abstract class CancellationToken2 {
    public abstract boolean isCancellationRequested();

    public abstract CancellationToken2 register(Runnable runnable);
}
