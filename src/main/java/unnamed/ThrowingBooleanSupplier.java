/*
 * Boolean supplier whose getAsBoolean may throw a checked exception.
 */
package unnamed;

public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Exception;
}
