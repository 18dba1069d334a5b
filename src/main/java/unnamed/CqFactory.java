/*
 * Factory that builds a new AdCustomRenderer on every get call from five providers. Four are
 * resolved through zzb and cast to the renderer's parameter types. The fifth must be a
 * DirectProvider and is read through zza. Instances come only from create.
 */
package unnamed;

import android.content.Context;

public final class CqFactory implements Provider2 {
    private final Provider4 imProvider;
    private final Provider4 ygProvider;
    private final Provider4 c6bProvider;
    private final Provider4 wlProvider;
    private final Provider4 contextProvider;

    private CqFactory(Provider4 contextProvider, Provider4 ygProvider, Provider4 imProvider, Provider4 c6bProvider, Provider4 wlProvider) {
        this.contextProvider = contextProvider;
        this.ygProvider = ygProvider;
        this.imProvider = imProvider;
        this.c6bProvider = c6bProvider;
        this.wlProvider = wlProvider;
    }

    public static CqFactory create(Provider4 contextProvider, Provider4 ygProvider, Provider4 imProvider, Provider4 c6bProvider, Provider4 wlProvider) {
        return new CqFactory(contextProvider, ygProvider, imProvider, c6bProvider, wlProvider);
    }

    @Override
    public final Object get() {
        return zzb();
    }

    public final Object zzb() {
        // Each cast throws ClassCastException if a provider yields another type, and the last
        // argument needs wlProvider to be a DirectProvider.
        return new AdCustomRenderer((Context) this.contextProvider.zzb(), (ComponentFactory4) this.ygProvider.zzb(), (com.google.android.gms.internal.ads.im) this.imProvider.zzb(), (TaskExecutor) this.c6bProvider.zzb(), ((DirectProvider) this.wlProvider).zza());
    }
}
