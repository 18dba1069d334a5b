/*
 * Holds one ObjectProviderFactory, created when this class first initializes.
 */
package unnamed;

final class InstanceHolder8 {
    static final ObjectProviderFactory instance = new ObjectProviderFactory();
}
