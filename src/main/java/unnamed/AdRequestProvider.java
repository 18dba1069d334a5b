/*
 * Builds a zzehn instance on demand from injected providers. create stores the provider arguments,
 * and each get call pulls a value from every stored provider, casting each to the concrete
 * supplier or result type the code expects. It then adds the executor, scheduler and cache from
 * static factory calls and passes all eight values positionally to the zzehn constructor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzehn;

import java.util.ArrayDeque;

public final class AdRequestProvider implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 settingsProvider;
    private final Provider4 clockProvider;
    private final Provider4 dequeProvider;
    private final Provider4 adFormatProvider;

    private AdRequestProvider(
            Provider4 contextProvider, Provider4 placeholder1, Provider4 placeholder2,
            Provider4 settingsProvider, Provider4 clockProvider, Provider4 dequeProvider,
            Provider4 placeholder3, Provider4 adFormatProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.dequeProvider = dequeProvider;
        this.adFormatProvider = adFormatProvider;
    }

    /**
     * The argument order matches the private constructor, so callers must pass providers in
     * exactly this positional order.
     */
    public static AdRequestProvider create(
            Provider4 contextProvider, Provider4 placeholder1, Provider4 placeholder2,
            Provider4 settingsProvider, Provider4 clockProvider, Provider4 dequeProvider,
            Provider4 placeholder3, Provider4 adFormatProvider) {
        return new AdRequestProvider(
                contextProvider, placeholder1, placeholder2, settingsProvider,
                clockProvider, dequeProvider, placeholder3, adFormatProvider);
    }

    @Override
    public final Object get() {
        // Stored providers are cast to concrete types only here, so a provider of the wrong type
        // fails with a ClassCastException on get, not in create.
        Context context = ((com.google.android.gms.internal.ads.ke) contextProvider).zza();
        // These three values are not injected; they come from static calls made on each get.
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        Scheduler scheduler = InstanceSupplier2.create();
        ConfigHolder config = ((ConfigSupplier) settingsProvider).get();
        FlagsPersister clock = ((SignalSupplierImpl) clockProvider).get();
        ArrayDeque deque = (ArrayDeque) dequeProvider.get();
        ProcessState cache = SimpleFactory.newInstance();
        AdConfig4 adConfig = (AdConfig4) adFormatProvider.get();
        // A new object is built on every call, and the argument order must match the zzehn
        // constructor.
        return new zzehn(
                context, taskExecutor, scheduler, config, clock, deque, cache, adConfig);
    }
}
