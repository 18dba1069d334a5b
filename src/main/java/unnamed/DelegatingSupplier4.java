/*
 * Wraps an AdRequestPair as a Provider2, reading its value afresh on each call instead of caching
 * it. get and getValue return the same result.
 */
package unnamed;

public final class DelegatingSupplier4 implements Provider2 {
    private final AdRequestPair source;

    private DelegatingSupplier4(AdRequestPair source) {
        this.source = source;
    }

    public static DelegatingSupplier4 of(AdRequestPair source) {
        return new DelegatingSupplier4(source);
    }

    public final String getValue() {
        return this.source.getValue();
    }

    @Override
    public final Object get() {
        return this.source.getValue();
    }
}
