/*
 * Builds a new TimeoutRetryFuture on every get call from three inputs: the future from
 * futureProvider, the value returned by DefaultProvider.getCheckedValue, and the scheduled
 * executor from serviceProvider.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledFutureFactory implements Provider2 {

  private final Provider4 futureProvider;
  private final Provider4 serviceProvider;

  private ScheduledFutureFactory(
      Provider4 futureProvider, Provider4 isRetriableProvider,
      Provider4 serviceProvider) {
    this.futureProvider = futureProvider;
    this.serviceProvider = serviceProvider;
  }

  public static ScheduledFutureFactory create(
      Provider4 futureProvider, Provider4 isRetriableProvider,
      Provider4 serviceProvider) {
    return new ScheduledFutureFactory(futureProvider, isRetriableProvider, serviceProvider);
  }

  @Override
  public final Object get() {
    // Both providers are asked afresh on each call; the casts throw ClassCastException if they
    // supply other types.
    return new TimeoutRetryFuture(
        (ListenableFuture) this.futureProvider.get(),
        DefaultProvider.getCheckedValue(),
        (ScheduledExecutorService) this.serviceProvider.get());
  }

}
