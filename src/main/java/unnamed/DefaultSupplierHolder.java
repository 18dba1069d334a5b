/*
 * Holds one shared DefaultSupplier, created eagerly when the class loads.
 */
package unnamed;

final class DefaultSupplierHolder {
    static final DefaultSupplier instance = new DefaultSupplier();
}
