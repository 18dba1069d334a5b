/*
 * Holds one SharedListSupplier, created when the class is initialized, as a shared default.
 */
package unnamed;

final class DefaultInstanceHolder3 {
    static final SharedListSupplier DEFAULT = new SharedListSupplier();
}
