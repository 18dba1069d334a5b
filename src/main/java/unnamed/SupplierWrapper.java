/*
 * Guava Supplier whose get hands the wrapped supplier and config to one of two static helpers,
 * chosen by type, and returns that helper's result.
 */
package unnamed;

public final class SupplierWrapper implements com.google.common.base.Supplier {
    public final int type;

    public final ValueConsumer2 config;

    public final com.google.common.base.Supplier supplier;

    public SupplierWrapper(com.google.common.base.Supplier supplier, ValueConsumer2 config, int type) {
        this.type = type;
        this.supplier = supplier;
        this.config = config;
    }

    @Override
    public final Object get() {
        int type = this.type;
        ValueConsumer2 config = this.config;
        com.google.common.base.Supplier supplier = this.supplier;
        switch (type) {
            case 0:
                return androidx.media3.exoplayer.source.z.b.b(supplier, config);
            // Every type other than 0 takes this branch.
            default:
                return androidx.media3.exoplayer.source.f0.a_2.a(supplier, config);
        }
    }
}
