/*
 * Callback taking a primitive long that may throw any checked exception.
 */
package unnamed;

public interface ThrowingLongConsumer {
    void accept(long j) throws Exception;
}
