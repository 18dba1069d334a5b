/*
 * Single-method interface that returns a Result2 when asked.
 */
package unnamed;

public interface SourceSupplier {
    Result2 getSource();
}
