/*
 * Supplier that builds a new SixProviderProduct from six captured providers on each get call.
 * Providers one, five and six are read through get and their results are cast. Providers two to
 * four are cast to specific factory classes and called through provide. They must be of exactly
 * those types, or get throws ClassCastException.
 */
package unnamed;

public final class SixProviderFactory implements Supplier2 {
    private final Provider2 firstProvider;
    private final Provider2 secondProvider;
    private final Provider2 thirdProvider;
    private final Provider2 fourProvider;
    private final Provider2 fiveProvider;
    private final Provider2 sixProvider;

    private SixProviderFactory(Provider2 firstProvider, Provider2 secondProvider, Provider2 thirdProvider,
            Provider2 fourProvider, Provider2 fiveProvider, Provider2 sixProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourProvider = fourProvider;
        this.fiveProvider = fiveProvider;
        this.sixProvider = sixProvider;
    }

    /**
     * Passes the six providers to the private constructor in the same order without null checks.
     */
    public static SixProviderFactory create(Provider2 provider, Provider2 provider2,
            Provider2 provider3,
            Provider2 provider4, Provider2 provider5, Provider2 provider6) {
        return new SixProviderFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    @Override
    public final Object get() {
        // Argument order fixes which provider feeds which constructor parameter, so reordering
        // providers in create changes the product.
        return new SixProviderProduct(
                (com.google.android.gms.internal.ads.fe) this.firstProvider.get(),
                ((SecondValueFactory) this.secondProvider).provide(),
                ((ThirdValueFactory) this.thirdProvider).provide(),
                ((FourthValueFactory) this.fourProvider).provide(),
                (FifthValue) this.fiveProvider.get(),
                (SixthValue) this.sixProvider.get());
    }
}
