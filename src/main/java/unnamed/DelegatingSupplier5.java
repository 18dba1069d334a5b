/*
 * Supplier2 adapter whose get calls zzg on the wrapped delegate each time, so that delegate can be
 * used wherever a Supplier2 is expected.
 */
package unnamed;

public final class DelegatingSupplier5 implements Supplier2 {
    private final com.google.android.gms.internal.ads.he source;

    private DelegatingSupplier5(com.google.android.gms.internal.ads.he source) {
        this.source = source;
    }

    public static DelegatingSupplier5 of(com.google.android.gms.internal.ads.he delegate) {
        return new DelegatingSupplier5(delegate);
    }

    @Override
    public final Object get() {
        return source.zzg();
    }
}
