/*
 * Provider that, on each get or zzb, returns getFormats() of the SetFilterConfig it was created
 * with.
 */
package unnamed;

public final class SupplierFactory implements Provider2 {
    private final SetFilterConfig source;

    private SupplierFactory(SetFilterConfig supplier) {
        this.source = supplier;
    }

    public static SupplierFactory create(SetFilterConfig supplier) {
        return new SupplierFactory(supplier);
    }

    @Override
    public final Object get() {
        return zzb();
    }

    public final Object zzb() {
        return this.source.getFormats();
    }
}
