/*
 * Provider2 whose get reads the int value from the ValueSource2 passed to the of factory on every
 * call and returns it as an Integer.
 */
package unnamed;

public final class IntSupplierWrapper implements Provider2 {
    private final ValueSource2 source;

    private IntSupplierWrapper(ValueSource2 source) {
        this.source = source;
    }

    public static IntSupplierWrapper of(ValueSource2 source) {
        return new IntSupplierWrapper(source);
    }

    @Override
    public final Integer get() {
        return this.source.getIntValue();
    }
}
