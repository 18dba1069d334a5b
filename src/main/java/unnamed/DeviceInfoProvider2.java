/*
 * Provider whose get() builds a new AppSetIdSignalSource on every call. The executor comes from
 * DefaultProvider.getCheckedValue() rather than the first factory argument. The context comes from
 * contextProvider, which must be a ke instance or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class DeviceInfoProvider2 implements Provider2 {
    private final Provider4 contextProvider;

    private DeviceInfoProvider2(Provider4 executorProvider, Provider4 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DeviceInfoProvider2 create(Provider4 executorProvider, Provider4 contextProvider) {
        return new DeviceInfoProvider2(executorProvider, contextProvider);
    }

    @Override
    public final AppSetIdSignalSource get() {
        TaskExecutor executor = DefaultProvider.getCheckedValue();
        Context context = ((com.google.android.gms.internal.ads.ke) contextProvider).zza();
        return new AppSetIdSignalSource(executor, context);
    }
}
