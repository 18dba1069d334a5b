/*
 * Single-method value producer whose call may throw any checked exception.
 */
package unnamed;

public interface ThrowingSupplier2 {
    Object call() throws Exception;
}
