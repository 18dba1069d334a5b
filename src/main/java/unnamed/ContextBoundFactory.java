/*
 * Builds a new AdLoader3 on each get from a context, a Config and a checked default value.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.ke;

public final class ContextBoundFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 configProvider;

    private ContextBoundFactory(Provider4 contextProvider, Provider4 configProvider, Provider4 thirdProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static ContextBoundFactory create(Provider4 contextProvider, Provider4 configProvider, Provider4 thirdProvider) {
        return new ContextBoundFactory(contextProvider, configProvider, thirdProvider);
    }

    @Override
    public final Object get() {
        // The context provider must be a ke, or this cast throws ClassCastException; the config
        // provider must yield a Config.
        Context context = ((ke) contextProvider).zza();
        return new AdLoader3(context, (Config) configProvider.get(), DefaultProvider.getCheckedValue());
    }
}
