/*
 * Provider that returns, on each get, whatever the wrapped ProducerModule yields.
 */
package unnamed;

public final class ProviderFactory21 implements Provider2 {
    private final Provider4 provider;

    private ProviderFactory21(Provider4 provider){
        this.provider = provider;
    }

    public static ProviderFactory21 create(Provider4 provider) {
        return new ProviderFactory21(provider);
    }

    @Override
    public final Object get() {
        // The stored Provider4 must be a ProducerModule, or this cast throws ClassCastException.
        return ((ProducerModule) provider).get();
    }
}
