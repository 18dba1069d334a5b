/*
 * Supplies whatever the wrapped SetFilterConfig's getAdTypes returns at the time of each get call;
 * instances are built only through create.
 */
package unnamed;

public final class DelegatingSupplier3 implements Provider2 {
    private final SetFilterConfig source;

    private DelegatingSupplier3(SetFilterConfig source) {
        this.source = source;
    }

    public static DelegatingSupplier3 create(SetFilterConfig source) {
        return new DelegatingSupplier3(source);
    }

    @Override
    public final Object get() {
        return this.source.getAdTypes();
    }
}
