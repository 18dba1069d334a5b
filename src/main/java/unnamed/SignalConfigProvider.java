/*
 * Yields a new SignalConfig per get; create hands out the shared instance from
 * SignalConfigProviderHolder.
 */
package unnamed;

public final class SignalConfigProvider implements Provider2 {
  @Override
  public final Object get() {
    return new SignalConfig();
  }

  public static SignalConfigProvider create() {
    return SignalConfigProviderHolder.INSTANCE;
  }
}
