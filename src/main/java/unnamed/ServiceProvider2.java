/*
 * Factory that builds a new zzejw on every get() from four values: a Context, an ads component, an
 * AdServiceClient and a Listener. Each value comes from one of the four providers fixed at
 * create(), and the providers are read in that order on every call.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.ke;
import com.google.android.gms.internal.ads.qk;
import com.google.android.gms.internal.ads.zzejw;

public final class ServiceProvider2 implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 adsComponentProvider;
    private final Provider4 serviceClientProvider;
    private final Provider4 listenerProvider;

    private ServiceProvider2(Provider4 contextProvider, Provider4 adsComponentProvider, Provider4 serviceClientProvider, Provider4 listenerProvider) {
        this.contextProvider = contextProvider;
        this.adsComponentProvider = adsComponentProvider;
        this.serviceClientProvider = serviceClientProvider;
        this.listenerProvider = listenerProvider;
    }

    public static ServiceProvider2 create(Provider4 contextProvider, Provider4 adsComponentProvider, Provider4 serviceClientProvider, Provider4 listenerProvider) {
        return new ServiceProvider2(contextProvider, adsComponentProvider, serviceClientProvider, listenerProvider);
    }

    @Override
    public final Object get() {
        // Unlike the other three, the context provider is cast to ke and read through zza() rather
        // than provide(), so it must be a ke or a ClassCastException follows.
        Context context = ((ke) contextProvider).zza();
        qk adsComponent = (qk) adsComponentProvider.provide();
        AdServiceClient adServiceClient = (AdServiceClient) serviceClientProvider.provide();
        Listener listener = (Listener) listenerProvider.provide();
        return new zzejw(context, adsComponent, adServiceClient, listener);
    }
}
