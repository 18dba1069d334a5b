/*
 * Dagger-style provider that builds a new AsyncTaskFactory on every get() from a checked task
 * executor and the config supplied by configProvider.
 */
package unnamed;

public final class FactoryProvider implements Provider2 {

  private final Provider4 configProvider;

  private FactoryProvider(Provider4 fun, Provider4 interval) {
        this.configProvider = interval;
    }

  public static FactoryProvider create(Provider4 fun, Provider4 interval) {
      return new FactoryProvider(fun, interval);
  }

    @Override
    public final AsyncTaskFactory get() {
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        // The provider's value is cast to ConfigSource, so it must supply that type.
        ConfigSource config = (ConfigSource) this.configProvider.get();
        return new AsyncTaskFactory(taskExecutor, config);
    }
}
