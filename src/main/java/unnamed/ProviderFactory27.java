/*
 * Each get or provideClockProvider call builds a new ClockProvider from a fresh ProviderDelegate2
 * and DefaultMp2tReader, so callers never share one; the stored module is only passed to build.
 */
package unnamed;

public final class ProviderFactory27 implements Provider {
  private final NoopHolder module;

  private ProviderFactory27(NoopHolder module) {
    this.module = module;
  }

  public ClockProvider provideClockProvider() {
    return build(module);
  }

  @Override
  public Object get() {
    return build(module);
  }

  public static ProviderFactory27 create(NoopHolder module) {
    return new ProviderFactory27(module);
  }

  public static ClockProvider build(NoopHolder module) {
    return new ClockProvider(new ProviderDelegate2(), new DefaultMp2tReader());
  }
}
