/*
 * Keeps one FlagSupplier, created when this holder class is first initialized.
 */
package unnamed;

final class InstanceHolder2 {
    final static FlagSupplier instance;
    static {
        instance = new FlagSupplier();
    }
}
