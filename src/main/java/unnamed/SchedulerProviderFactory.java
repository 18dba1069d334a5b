/*
 * Builds a new AdSignalsFetcher on each get(). Its inputs are a scheduled executor, a checked
 * default value, a default config, a value read from settingsProvider and a lazily wrapped
 * eventProvider.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProviderFactory implements Provider2 {
  private final Provider4 executorProvider;
  private final Provider4 settingsProvider;
  private final Provider4 eventProvider;

  private SchedulerProviderFactory(Provider4 provider, Provider4 provider2,
      Provider4 provider3, Provider4 provider4, Provider4 provider5) {
    this.executorProvider = provider;
    this.settingsProvider = provider4;
    this.eventProvider = provider5;
  }

  public static SchedulerProviderFactory create(Provider4 provider, Provider4 provider2,
      Provider4 provider3, Provider4 provider4, Provider4 provider5) {
    return new SchedulerProviderFactory(provider, provider2, provider3, provider4, provider5);
  }

  @Override
  public final AdSignalsFetcher get() {
    // executorProvider must yield a ScheduledExecutorService and settingsProvider must be a zi, or
    // the casts throw ClassCastException. eventProvider is wrapped with BindingProvider.lazy
    // instead of being read here.
    return new AdSignalsFetcher((ScheduledExecutorService) executorProvider.get(),
        DefaultProvider.getCheckedValue(), ConfigSupplier.getDefaultConfig(),
        ((com.google.android.gms.internal.ads.zi) settingsProvider).zzb(), BindingProvider.lazy(eventProvider));
  }
}
