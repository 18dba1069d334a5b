/*
 * Provider that, on each get, pulls a Clock3, settings, Metadata2 and AdRequestDispatcher from
 * four providers and passes them to the CachedFactory's getOrCreate, returning its result.
 */
package unnamed;

public final class ParamsProviderFactory implements Provider2 {
    private final CachedFactory factory;

    private final Provider4 firstProvider;
    private final Provider4 fourthProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;

    private ParamsProviderFactory(
        CachedFactory factory,
        Provider4 firstProvider,
        Provider4 secondProvider,
        Provider4 thirdProvider,
        Provider4 fourthProvider) {
        this.factory = factory;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    /**
     * Static factory that mirrors the private constructor. The argument order is first, second,
     * third, fourth provider, which is also the order get reads them in.
     */
    public static ParamsProviderFactory create(
        CachedFactory factory,
        Provider4 firstProvider,
        Provider4 secondProvider,
        Provider4 thirdProvider,
        Provider4 fourthProvider) {
        return new ParamsProviderFactory(factory, firstProvider, secondProvider, thirdProvider, fourthProvider);
    }

    @Override
    public final Object get() {
        // The four providers are queried again on every call, so any reuse of the result depends
        // only on getOrCreate.
        return factory.getOrCreate(((Clock3) firstProvider.get()),
            ((SettingsProvider) secondProvider).get(),
            ((Metadata2) thirdProvider.get()),
            ((AdRequestDispatcher) fourthProvider.get()));
    }
}
