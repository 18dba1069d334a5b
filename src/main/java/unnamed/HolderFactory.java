/*
 * Provider that, on each get, takes a Context from the first provider and an AdManager2 from the
 * second, and returns a new AdLoadHandler built from them.
 */
package unnamed;

import android.content.Context;

public final class HolderFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 userProvider;

    private HolderFactory(Provider4 contextProvider, Provider4 userProvider) {
        this.contextProvider = contextProvider;
        this.userProvider = userProvider;
    }

    public static HolderFactory create(Provider4 contextProvider, Provider4 userProvider) {
        return new HolderFactory(contextProvider, userProvider);
    }

    @Override
    public final AdLoadHandler get() {
        // The context provider must be a ke instance, or this cast throws ClassCastException; its
        // zza result is used as the Context.
        Context context = ((com.google.android.gms.internal.ads.ke) contextProvider).zza();
        AdManager2 adManager = (AdManager2) this.userProvider.get();
        return new AdLoadHandler(adManager, context);
    }
}
