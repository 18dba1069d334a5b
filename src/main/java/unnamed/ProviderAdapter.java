/*
 * Exposes a SetFilterConfig as a Provider2 whose get returns its current regions, read again on
 * every call rather than cached.
 */
package unnamed;

public final class ProviderAdapter implements Provider2 {

    private final SetFilterConfig source;

    private ProviderAdapter(SetFilterConfig source) {
        this.source = source;
    }

    public static ProviderAdapter of(SetFilterConfig source) {
        return new ProviderAdapter(source);
    }

    @Override
    public final Object get() {
        return source.getRegions();
    }
}
