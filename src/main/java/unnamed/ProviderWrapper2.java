/*
 * Provider2 that forwards to an AdRequest2: both get and getTarget return source.getValue() afresh
 * on each call and keep no copy.
 */
package unnamed;

public final class ProviderWrapper2 implements Provider2 {
    private final AdRequest2 source;

    private ProviderWrapper2(AdRequest2 request2) {
        this.source = request2;
    }

    public static ProviderWrapper2 of(AdRequest2 adRequest) {
        return new ProviderWrapper2(adRequest);
    }

    public final DataValue getTarget() {
        return source.getValue();
    }

    @Override
    public final Object get() {
        return source.getValue();
    }
}
