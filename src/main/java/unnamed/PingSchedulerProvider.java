/*
 * Builds a new PollingTask on each get call from four injected providers: a future supplier, a
 * deferred task, a list of strings and a scheduled executor. The list decides which of the two
 * work sources the task polls, and the delay comes from a configuration store.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class PingSchedulerProvider implements Provider2 {
    private final Provider4 supplierProvider;
    private final Provider4 deferredTaskProvider;
    private final Provider4 listProvider;
    private final Provider4 executorProvider;

    private PingSchedulerProvider(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44) {
        this.supplierProvider = provider4;
        this.deferredTaskProvider = provider42;
        this.listProvider = provider43;
        this.executorProvider = provider44;
    }

    public static PingSchedulerProvider create(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44) {
        return new PingSchedulerProvider(provider4, provider42, provider43, provider44);
    }

    @Override
    public final Object get() {
        // The first provider must be a ListenableFutureSupplierProvider, and its supplier is
        // fetched even when the list branch does not use it.
        ListenableFutureSupplierProvider supplierFactory = (ListenableFutureSupplierProvider) this.supplierProvider;
        ListenableFutureSupplier supplier = supplierFactory.get();
        DeferredTask2 deferredTask2 = (DeferredTask2) this.deferredTaskProvider.get();
        List list = (List) this.listProvider.get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        // A list containing "10" selects the deferred task; otherwise the supplier is used. Either
        // way the configured delay is unboxed to a long, so a missing or non-Integer value fails
        // here.
        return list.contains("10")
                ? new PollingTask(deferredTask2, (long) ((Integer) ServiceRegistry.getThirdStore().get(ConfigKeys.POLLING_TASK_DELAY)).intValue(), scheduledExecutorService)
                : new PollingTask(supplier, (long) ((Integer) ServiceRegistry.getThirdStore().get(ConfigKeys.POLLING_TASK_DELAY)).intValue(), scheduledExecutorService);
    }
}
