/*
 * Contract whose get returns a Result2.
 */
package unnamed;

public interface ValueSupplier3 {
    Result2 get();
}
