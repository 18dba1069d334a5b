/*
 * Wraps a ValueSource2 as a Provider2, built through the static of factory, whose get reads the
 * source's value again on every call.
 */
package unnamed;

public final class BooleanSupplierImpl implements Provider2 {
    private final ValueSource2 source;

    private BooleanSupplierImpl(ValueSource2 valueSource2) {
        this.source = valueSource2;
    }

    public static BooleanSupplierImpl of(ValueSource2 valueSource2) {
        return new BooleanSupplierImpl(valueSource2);
    }

    @Override
    public final Boolean get() {
        return this.source.getValue();
    }
}
