/*
 * Supplies the SignalsResult2 held by a wrapped provider, passing it through
 * Preconditions4.checkNotNullReturn first.
 */
package unnamed;

public final class SafeProviderFactory implements Provider2 {
    private final Provider4 provider;

    private SafeProviderFactory(AdResponseHolder holder, Provider4 provider) {
        this.provider = provider;
    }

    public static SafeProviderFactory create(AdResponseHolder holder, Provider4 provider) {
        return new SafeProviderFactory(holder, provider);
    }

    @Override
    public final SignalsResultBase get() {
        // The cast throws ClassCastException if the provider yields any other type.
        SignalsResult2 signalsResult = (SignalsResult2) this.provider.get();
        Preconditions4.checkNotNullReturn(signalsResult);
        return signalsResult;
    }
}
