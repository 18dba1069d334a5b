/*
 * Holds one MainHandlerProvider, created when this holder class is first initialized.
 */
package unnamed;

final class MainHandlerProviderHolder {
    static final MainHandlerProvider instance = new MainHandlerProvider();
}
