/*
 * Source of a Result2, produced on each call to get.
 */
package unnamed;

public interface ResultSupplier4 {
    Result2 get();
}
