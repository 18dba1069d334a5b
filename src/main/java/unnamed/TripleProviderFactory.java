/*
 * On each get, reads an Environment2, a signal generator and an ad unit id from its three
 * providers in that order, and builds a new SignalListener from them.
 */
package unnamed;

public final class TripleProviderFactory implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;

    private TripleProviderFactory(Provider4 firstProvider, Provider4 secondProvider, Provider4 thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static TripleProviderFactory create(Provider4 firstProvider, Provider4 secondProvider, Provider4 thirdProvider) {
        return new TripleProviderFactory(firstProvider, secondProvider, thirdProvider);
    }

    @Override
    public final Object get() {
        // Each value is cast to its expected type, so a provider that yields another type throws
        // ClassCastException here.
        Environment2 environment2 = (Environment2) firstProvider.get();
        com.google.android.gms.ads.nonagon.signalgeneration.d0 signalGenerator = (com.google.android.gms.ads.nonagon.signalgeneration.d0) secondProvider.get();
        String adUnitId = (String) thirdProvider.get();
        return new SignalListener(environment2, signalGenerator, adUnitId);
    }
}
