/*
 * Provider that builds a new PollingTask from a ServiceBundle, a ScheduledExecutorService and the
 * serviceBundleTimeoutMs configuration value.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledTaskFactory implements Provider2 {
  private final Provider4 taskProvider;
  private final Provider4 executorProvider;

  private ScheduledTaskFactory(Provider4 provider4, Provider4 provider5) {
    this.taskProvider = provider4;
    this.executorProvider = provider5;
  }

  public static ScheduledTaskFactory create(Provider4 provider4, Provider4 provider5) {
    return new ScheduledTaskFactory(provider4, provider5);
  }

  @Override
  public final Object get() {
    // The task provider itself is cast to ServiceBundleFactory, so the object passed in must be
    // one, or this throws.
    ServiceBundle bundle = ((ServiceBundleFactory)this.taskProvider).get();
    ScheduledExecutorService executor = (ScheduledExecutorService)this.executorProvider.get();
    ConfigKey key = ConfigKeys.serviceBundleTimeoutMs;
    // The stored configuration value must be an Integer; it is widened to long as the delay.
    long delay = (long)(((Integer)ServiceRegistry.getThirdStore().getValue(key))).intValue();
    return new PollingTask(bundle, delay, executor);
  }
}
