/*
 * Callback that takes one value; its accept method may throw any checked Exception.
 */
package unnamed;

public interface ThrowingCallback {
    void accept(Object obj) throws Exception;
}
