/*
 * Supplies a snapshot as a ValueSupplier3.
 */
package unnamed;

public interface SnapshotProvider {
    ValueSupplier3 getSnapshot();
}
