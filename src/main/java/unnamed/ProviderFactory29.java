/*
 * Factory whose get builds a new InflightAdLimitListener from the object produced by the wrapped
 * provider, which must be a ProvidedObjectFactory for the cast to succeed.
 */
package unnamed;

public final class ProviderFactory29 implements Provider2 {
    private final Provider4 provider;

    private ProviderFactory29(Provider4 provider4) {
        this.provider = provider4;
    }

    public static ProviderFactory29 create(Provider4 provider4) {
        return new ProviderFactory29(provider4);
    }

    @Override
    public final Object get() {
        return new InflightAdLimitListener(((ProvidedObjectFactory) this.provider).get());
    }
}
