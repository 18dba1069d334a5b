/*
 * Holds one SingletonProvider, created when this class is initialized.
 */
package unnamed;

final class SharedInstanceHolder7 {
    static final SingletonProvider instance = new SingletonProvider();
}
