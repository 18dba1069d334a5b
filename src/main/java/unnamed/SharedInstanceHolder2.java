/*
 * Holds one InterstitialAdType, created when the class is initialized.
 */
package unnamed;

final class SharedInstanceHolder2 {
    static final InterstitialAdType instance;

    static {
        instance = new InterstitialAdType();
    }
}
