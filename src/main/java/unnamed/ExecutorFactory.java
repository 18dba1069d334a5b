/*
 * Provider that builds a new PollingTask on each get from three inputs: a task source, a scheduled
 * executor and a timeout read from config.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorFactory implements Provider2 {
  private final Provider4 primaryProvider;
  private final Provider4 secondaryProvider;

  private ExecutorFactory(Provider4 provider, Provider4 provider2) {
    primaryProvider = provider;
    secondaryProvider = provider2;
  }

  public static ExecutorFactory of(Provider4 provider, Provider4 provider2) {
    return new ExecutorFactory(provider, provider2);
  }

  @Override
  public final Object get() {
    // The primary provider must be a FutureTaskProvider and the secondary must supply a
    // ScheduledExecutorService, or these casts throw ClassCastException.
    TaskSource source = ((FutureTaskProvider) primaryProvider).get();
    ScheduledExecutorService executor = (ScheduledExecutorService) secondaryProvider.get();
    // The timeout is read on every call, so a changed config value reaches the next task. A null
    // stored value fails on unboxing.
    long timeout = ((Integer) ServiceRegistry.getThirdStore().getValue(ConfigKeys.timeoutKey)).intValue();
    return new PollingTask(source, timeout, executor);
  }
}
