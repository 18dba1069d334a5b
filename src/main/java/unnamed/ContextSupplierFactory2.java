/*
 * Supplies a new IdlessFlagListener on each get, built from what the stored provider's zza
 * returns; instances come only from create.
 */
package unnamed;

public final class ContextSupplierFactory2 implements Supplier2 {

    private final Provider2 contextProvider;

    private ContextSupplierFactory2(Provider2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextSupplierFactory2 create(Provider2 contextProvider) {
        return new ContextSupplierFactory2(contextProvider);
    }

    @Override
    public final Object get() {
        // The provider must be a ke; any other Provider2 makes this cast throw ClassCastException.
        return new IdlessFlagListener(((com.google.android.gms.internal.ads.ke) this.contextProvider).zza());
    }
}
