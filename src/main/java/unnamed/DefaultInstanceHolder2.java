/*
 * Holds one shared ProviderFactory19, created when this class is initialized.
 */
package unnamed;

final class DefaultInstanceHolder2 {
    static final ProviderFactory19 instance = new ProviderFactory19();

    DefaultInstanceHolder2() {
    }
}
