/*
 * Provider that on each get builds a new SourceResult from the context of one provider and the
 * label of the config from the other.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.ke;

public final class RequestInfoProvider implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 configProvider;

    private RequestInfoProvider(ComponentContext componentContext, Provider4 provider2, Provider4 provider3) {
        this.contextProvider = provider2;
        this.configProvider = provider3;
    }

    public static RequestInfoProvider create(ComponentContext componentContext, Provider4 provider2, Provider4 provider3) {
        return new RequestInfoProvider(componentContext, provider2, provider3);
    }

    @Override
    public final SourceResult get() {
        // The providers must be the concrete ke and ConfigSource4 types, or get fails with
        // ClassCastException.
        Context context = ((ke) this.contextProvider).zza();
        String str = ((ConfigSource4) this.configProvider).getConfig().label;
        return new SourceResult(context, str);
    }
}
