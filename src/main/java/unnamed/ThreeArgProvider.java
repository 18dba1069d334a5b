/*
 * Builds a ScheduledTask2 on each get. The task executor comes from DefaultProvider, and the two
 * other values are read from the stored providers.
 */
package unnamed;

/**
 * Provider that wraps other providers for dependency injection.
 */
public final class ThreeArgProvider implements Provider2 {
  private final Provider4 first;
  private final Provider4 second;

  private ThreeArgProvider(
      Provider4 executor,
      Provider4 first,
      Provider4 second) {
    this.first = first;
    this.second = second;
  }

  public static ThreeArgProvider create(
      Provider4 executor,
      Provider4 first,
      Provider4 second) {
    return new ThreeArgProvider(executor, first, second);
  }

  @Override
  public final Object get() {
    TaskExecutor executor = DefaultProvider.getCheckedValue();
    // The first provider must be a ConfigSource4 and the second a DelegatingProvider, or these
    // casts throw ClassCastException.
    ConfigSource2 value1 = ((ConfigSource4) first).getConfigSource();
    ExecutionEnvironment value2 = ((DelegatingProvider) second).get();
    return new ScheduledTask2(executor, value1, value2);
  }
}
