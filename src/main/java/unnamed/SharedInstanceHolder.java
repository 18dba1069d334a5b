/*
 * Holds one ProviderHolder2, created when the class is first initialized and then shared through a
 * static field.
 */
package unnamed;

final class SharedInstanceHolder {
    static final ProviderHolder2 instance = new ProviderHolder2();
}
