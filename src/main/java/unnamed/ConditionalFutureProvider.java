/*
 * Builds, on each get call, an async result holding a binding of the app executor with a direct
 * executor, or an empty result, depending on a config flag read at call time.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvw;

/**
 * Provides a one-element result built from the provided value when the flag is enabled, else an empty one.
 */
@SuppressWarnings("rawtypes")
public final class ConditionalFutureProvider implements Provider2 {
    private final Provider4 provider;

    private ConditionalFutureProvider(
            ComponentContext componentContext, Provider4 provider) {
        this.provider = provider;
    }

    public static ConditionalFutureProvider create(ComponentContext componentContext,
            final Provider4 provider) {
        return new ConditionalFutureProvider(componentContext, provider);
    }

    @Override
    public final Object get() {
        // The wrapped provider is cast to ExecutorProvider4, so any other Provider4 type fails
        // here with a ClassCastException.
        Executor appsExecutor = ((ExecutorProvider4) this.provider).get();
        zzgvw listenableResult;
        ThirdStore thirdStore = ServiceRegistry.getThirdStore();
        // The flag is read on every call, so a store change affects the next result; a null value
        // throws when unboxed.
        if ((Boolean) thirdStore.getValue(ConfigKeys.ADS_FLAG)) {
            listenableResult = zzgvw.zzi(new BindingElement(appsExecutor,
                    DirectExecutor.INSTANCE));
        } else {
            listenableResult = zzgvw.zzh();
        }
        Preconditions4.checkNotNullReturn(listenableResult);
        return listenableResult;
    }
}
