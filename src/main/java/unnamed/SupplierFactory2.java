/*
 * On each get, pulls a SettingsStore from the wrapped supplier and wraps it in a new
 * QueueCapacityListener.
 */
package unnamed;

public final class  SupplierFactory2 implements Provider2 {
    private final Provider4 supplier;

    private SupplierFactory2(Provider4 supplier) {
        this.supplier = supplier;
    }

    public static  SupplierFactory2 create(Provider4 supplier) {
        return new  SupplierFactory2(supplier);
    }

    @Override
    public final Object get() {
        // The supplier must be a ProvidedObjectFactory; any other Provider4 fails this cast.
        SettingsStore settingsStore = ((ProvidedObjectFactory) this.supplier).get();
        return new QueueCapacityListener(settingsStore);
    }
}
