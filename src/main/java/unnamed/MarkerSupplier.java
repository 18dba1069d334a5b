/*
 * Singleton Provider2 whose get builds a new ConfigData(17, 18, 1006) on every call.
 */
package unnamed;

public final class MarkerSupplier implements Provider2 {
    public static MarkerSupplier getInstance() {
        return MarkerSupplierHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new ConfigData(17, 18, 1006);
    }
}
