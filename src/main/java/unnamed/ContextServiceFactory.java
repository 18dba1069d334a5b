/*
 * Supplies a fresh ListenerRegistry on each get, built from the Context the wrapped provider
 * yields.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceFactory implements Provider2 {
    private final Provider4 provider;

    private ContextServiceFactory(Provider4 provider) {
        this.provider = provider;
    }

    public static ContextServiceFactory create(Provider4 provider) {
        return new ContextServiceFactory(provider);
    }

    @Override
    public final Object get() {
        // The provider must be a ke instance, or this cast throws ClassCastException.
        Context context = ((com.google.android.gms.internal.ads.ke) this.provider).zza();
        return new ListenerRegistry(context);
    }
}
