/*
 * Builds a PollingTask on each get(), choosing its source from a flag list: if the list holds "60"
 * the deferred task is used, otherwise the intent source. Both branches read the polling interval
 * from ServiceRegistry's third store and pass the same scheduled executor. All four sources are
 * fetched before the branch, so each call queries both candidate sources even though only one is
 * used.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProvider2 implements Provider2 {
    private final Provider4 defaultSourceProvider;
    private final Provider4 alternateSourceProvider;
    private final Provider4 flagsProvider;
    private final Provider4 executorProvider;

    private SchedulerProvider2(Provider4 defaultSourceProvider, Provider4 alternateSourceProvider, Provider4 flagsProvider, Provider4 executorProvider) {
        this.defaultSourceProvider = defaultSourceProvider;
        this.alternateSourceProvider = alternateSourceProvider;
        this.flagsProvider = flagsProvider;
        this.executorProvider = executorProvider;
    }

    public static SchedulerProvider2 create(Provider4 defaultSourceProvider, Provider4 alternateSourceProvider, Provider4 flagsProvider, Provider4 executorProvider) {
        return new SchedulerProvider2(defaultSourceProvider, alternateSourceProvider, flagsProvider, executorProvider);
    }

    @Override
    public final Object get() {
        // The field object itself is cast to IntentProvider and its typed get() is called. The
        // first argument to create must be that type, or this throws ClassCastException.
        IntentSource intentSource = ((IntentProvider) this.defaultSourceProvider).get();
        DeferredTask2 deferredTask = (DeferredTask2) this.alternateSourceProvider.get();
        List list = (List) this.flagsProvider.get();
        ScheduledExecutorService executorService = (ScheduledExecutorService) this.executorProvider.get();
        // "60" in the list selects the alternate source.
        if (!list.contains("60")) {
            ConfigKey configKey = ConfigKeys.pollingInterval;
            // The stored value is unboxed to int. It must be an Integer: null throws
            // NullPointerException and another type throws ClassCastException.
            return new PollingTask(intentSource, ((Integer) ServiceRegistry.getThirdStore().getValue(configKey)).intValue(), executorService);
        }
        ConfigKey configKey2 = ConfigKeys.pollingInterval;
        return new PollingTask(deferredTask, ((Integer) ServiceRegistry.getThirdStore().getValue(configKey2)).intValue(), executorService);
    }
}
