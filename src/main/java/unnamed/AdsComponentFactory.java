/*
 * Builds a new zzdti on every get or create call from three providers, each read a different way:
 * the first through DelegatingSupplier4.getValue, the second through get cast to DataModel, and
 * the third through ValidatedResultFactory.getResult.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdti;

public final class AdsComponentFactory implements Provider2 {
    private final Provider4 textProvider;
    private final Provider4 metadataProvider;
    private final Provider4 configProvider;

    private AdsComponentFactory(Provider4 provider1, Provider4 provider2, Provider4 provider3) {
        this.textProvider = provider1;
        this.metadataProvider = provider2;
        this.configProvider = provider3;
    }

    public static AdsComponentFactory create(Provider4 textProvider, Provider4 metadataProvider, Provider4 configProvider) {
        return new AdsComponentFactory(textProvider, metadataProvider, configProvider);
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        // The casts need each provider to be that concrete type, so any other Provider4 passed to
        // create throws ClassCastException here.
        return new zzdti(((DelegatingSupplier4) textProvider).getValue(), (DataModel) metadataProvider.get(), ((ValidatedResultFactory) configProvider).getResult());
    }
}
