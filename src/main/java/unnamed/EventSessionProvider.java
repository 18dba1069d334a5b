/*
 * Supplies a new SessionRecord on each get(), built from DefaultProvider.getCheckedValue() and the
 * stored provider's value cast to ImpressionReporter; a value of another type throws
 * ClassCastException.
 */
package unnamed;

public final class EventSessionProvider implements Provider2 {
  private final Provider4 provider;

  private EventSessionProvider(Provider4 unusedProvider, Provider4 provider) {
    this.provider = provider;
  }

  public static EventSessionProvider create(Provider4 unusedProvider, Provider4 provider) {
    return new EventSessionProvider(unusedProvider, provider);
  }

  @Override
  public final Object get() {
    return zzb();
  }

  public final SessionRecord zzb() {
    return new SessionRecord(
        DefaultProvider.getCheckedValue(),
        (ImpressionReporter) provider.zzb());
  }
}
