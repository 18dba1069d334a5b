/*
 * Lets a holder release a resource and later ask if it has been released.
 */
package unnamed;

public interface DisposableResource {
    void dispose();

    boolean isDisposed();
}
