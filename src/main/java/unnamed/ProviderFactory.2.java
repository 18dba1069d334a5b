/*
 * Builds a TrackingService from five Provider4 sources. create only stores the providers; each
 * get() then asks every provider in a fixed order, executor, clock, impression tracker, delay
 * config and counter, and builds the service from those values.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ProviderFactory implements Provider2 {

  /**
   * Each provider must return the type cast in get(); any other type throws ClassCastException
   * when get() runs, not when create is called.
   */
  private final Provider4 executorProvider;
  private final Provider4 dependency1Provider;
  private final Provider4 dependency2Provider;
  private final Provider4 dependency3Provider;
  private final Provider4 dependency4Provider;

  /**
   * Private, so instances come only from create.
   */
  private ProviderFactory(
      Provider4 executorProvider,
      Provider4 dependency1Provider,
      Provider4 dependency2Provider,
      Provider4 dependency3Provider,
      Provider4 dependency4Provider) {
    this.executorProvider = executorProvider;
    this.dependency1Provider = dependency1Provider;
    this.dependency2Provider = dependency2Provider;
    this.dependency3Provider = dependency3Provider;
    this.dependency4Provider = dependency4Provider;
  }

  /**
   * Nothing is cached here: two get() calls make two TrackingService objects, each from whatever
   * the providers return at that moment.
   */
  @Override
  public final Object get() {
    Executor executor = (Executor) executorProvider.get();
    TrackingClock clock = (TrackingClock) dependency1Provider.get();
    ImpressionTracker propertiesProvider = (ImpressionTracker) dependency2Provider.get();
    TrackingDelayConfig initialTrackingDelay = (TrackingDelayConfig) dependency3Provider.get();
    SequenceCounter periodicTrackingElapsedTicker = (SequenceCounter) dependency4Provider.get();
    return new TrackingService(
        executor,
        clock,
        propertiesProvider,
        initialTrackingDelay,
        periodicTrackingElapsedTicker);
  }

  public static ProviderFactory create(
      Provider4 executorProvider,
      Provider4 dependency1Provider,
      Provider4 dependency2Provider,
      Provider4 dependency3Provider,
      Provider4 dependency4Provider) {
    return new ProviderFactory(
        executorProvider,
        dependency1Provider,
        dependency2Provider,
        dependency3Provider,
        dependency4Provider);
  }
}
