/*
 * Holds one shared ProviderFactory11, created when this class is first loaded.
 */
package unnamed;

final class DefaultHolder3 {
    static final ProviderFactory11 instance = new ProviderFactory11();
}
