/*
 * Factory-style provider that builds a fresh zzdtg on each get, from a name, a data model and a
 * state pulled from three injected providers.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdtg;

public final class ZzdtgProvider implements Provider2 {
    private final Provider4 nameProvider;
    private final Provider4 modelProvider;
    private final Provider4 stateProvider;

    private ZzdtgProvider(Provider4 nameProvider, Provider4 modelProvider, Provider4 stateProvider) {
        this.nameProvider = nameProvider;
        this.modelProvider = modelProvider;
        this.stateProvider = stateProvider;
    }

    public static ZzdtgProvider create(Provider4 nameProvider, Provider4 modelProvider, Provider4 stateProvider) {
        return new ZzdtgProvider(nameProvider, modelProvider, stateProvider);
    }

    @Override
    public final Object get() {
        // Each provider is cast to the concrete type it must have, so passing another Provider4
        // implementation for the name or state slot fails here with ClassCastException.
        String name = ((DelegatingSupplier4) nameProvider).getValue();
        DataModel model = (DataModel) modelProvider.get();
        AdResponseProvider2 state = ((ValidatedResultFactory) stateProvider).getResult();
        return new zzdtg(name, model, state);
    }
}
