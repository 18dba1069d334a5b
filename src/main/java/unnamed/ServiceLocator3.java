/*
 * Exposes one static Callback8 provider, initially a NoOpCallback3, through getProvider.
 */
package unnamed;

public final class ServiceLocator3 {
    private static volatile Callback8 provider = new NoOpCallback3();

    public static Callback8 getProvider() {
        return provider;
    }
}
