/*
 * Holds one SharedRegistry, created when this class is initialized.
 */
package unnamed;

final class SharedRegistryHolder {
    static final SharedRegistry instance = new SharedRegistry();
}
