/*
 * Supplies a Boolean by asking the wrapped value source on every call, without caching, so each
 * get reflects the source's current answer.
 */
package unnamed;

public final class FlagSupplier2 implements Provider2 {
    private final ValueSource2 source;

    private FlagSupplier2(ValueSource2 valueSource) {
        this.source = valueSource;
    }

    /**
     * Static factory and the only way to build an instance, since the constructor is private.
     */
    public static FlagSupplier2 create(ValueSource2 valueSource) {
        return new FlagSupplier2(valueSource);
    }

    @Override
    public final Boolean get() {
        return this.source.get();
    }
}
