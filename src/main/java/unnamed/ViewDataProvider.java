/*
 * Builds a PollingTask from four injected providers. If the package list contains "35", the task
 * polls the device info task; otherwise it polls the signal parameters from configProvider. Both
 * branches read the interval from ConfigKeys.pollingInterval in the third store and use the same
 * executor.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class ViewDataProvider implements Provider2 {
    private final Provider4 configProvider;
    private final Provider4 deviceInfoProvider;
    private final Provider4 packageListProvider;
    private final Provider4 executorProvider;

    private ViewDataProvider(Provider4 configProviderRef, Provider4 deviceInfoProviderRef, Provider4 packageListProviderRef, Provider4 executorProviderRef) {
        this.configProvider = configProviderRef;
        this.deviceInfoProvider = deviceInfoProviderRef;
        this.packageListProvider = packageListProviderRef;
        this.executorProvider = executorProviderRef;
    }

    @Override
    public final Object get() {
        // The provider object itself is cast to ConfigSource6, and its get result is the signal
        // parameters.
        SignalParamsProvider signalParams = ((ConfigSource6) this.configProvider).get();
        DeferredTask2 deviceInfo = (DeferredTask2) this.deviceInfoProvider.get();
        List packages = (List) this.packageListProvider.get();
        ScheduledExecutorService executor = (ScheduledExecutorService) this.executorProvider.get();
        // For example, a list ["35"] selects deviceInfo, and an empty list selects signalParams.
        // The interval is stored as an Integer and unboxed, so a missing value would fail here.
        return packages.contains("35") ? new PollingTask(deviceInfo, ((Integer) ServiceRegistry.getThirdStore().get(ConfigKeys.pollingInterval)).intValue(), executor) : new PollingTask(signalParams, ((Integer) ServiceRegistry.getThirdStore().get(ConfigKeys.pollingInterval)).intValue(), executor);
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static ViewDataProvider create(Provider4 configProvider, Provider4 deviceInfoProvider, Provider4 packageListProvider, Provider4 executorProvider) {
        return new ViewDataProvider(configProvider, deviceInfoProvider, packageListProvider, executorProvider);
    }
}
