/*
 * Unwraps a value on each get() by asking the provider for a ValueHolder and returning what it
 * holds, with no caching.
 */
package unnamed;

public final class HeldValueProvider
implements Provider2 {
    private final Provider4 provider;

    private HeldValueProvider(Provider4 provider2) {
        this.provider = provider2;
    }

    public static HeldValueProvider create(Provider4 provider2) {
        return new HeldValueProvider(provider2);
    }

    @Override
    public final Object get() {
        return ((ValueHolder)this.provider.get()).getValue();
    }
}
