/*
 * Builds a new AdRequestAction on each get() call from five dependencies taken from the providers
 * passed to create(). The first, fourth and fifth providers are queried through get(). The second
 * and third are cast to ProviderWrapper2 and ValueHolder3 and read directly, so create() must
 * receive providers of those concrete types or get() fails with a ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.fe;

public final class CompositeProviderFactory implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;
    private final Provider4 fourthProvider;
    private final Provider4 fifthProvider;

    private CompositeProviderFactory(Provider4 factory, Provider4 secondProvider, Provider4 thirdProvider,
                         Provider4 fourthProvider, Provider4 fifthProvider) {
        this.firstProvider = factory;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    public static CompositeProviderFactory create(Provider4 factory, Provider4 secondProvider, Provider4 thirdProvider,
                                                  Provider4 fourthProvider, Provider4 fifthProvider) {
        return new CompositeProviderFactory(factory, secondProvider, thirdProvider, fourthProvider, fifthProvider);
    }

    @Override
    public final Object get() {
        fe parser = (fe) firstProvider.get();
        AdStorage storage = ((ProviderWrapper2) secondProvider).getTarget();
        MethodDetails details = ((ValueHolder3) thirdProvider).getValue();
        AdInfoRepository repository = (AdInfoRepository) fourthProvider.get();
        AdConfig config = (AdConfig) fifthProvider.get();
        // A fresh action is built on every call and nothing is cached, so each caller gets its own
        // instance.
        return new AdRequestAction(parser, storage, details, repository, config);
    }
}
