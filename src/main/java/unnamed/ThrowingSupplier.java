/*
 * Supplier of a value whose call may throw any checked exception.
 */
package unnamed;

public interface ThrowingSupplier<T> {
    T call() throws Exception;
}
