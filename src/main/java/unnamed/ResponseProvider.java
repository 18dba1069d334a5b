/*
 * Factory whose get() creates a new AdResponseCache on each call from the object its clock
 * provider yields.
 */
package unnamed;

public final class ResponseProvider implements Provider2 {
  private final Provider4 clockProvider;

  private ResponseProvider(com.google.android.gms.internal.ads.he maxAges, Provider4 clockProvider) {
    this.clockProvider = clockProvider;
  }

  public static ResponseProvider create(com.google.android.gms.internal.ads.he maxAges, Provider4 clockProvider) {
    return new ResponseProvider(maxAges, clockProvider);
  }

  @Override
  public final Object get() {
    // The provider must yield a CompositeConfig, or this cast throws ClassCastException.
    CompositeConfig clock = (CompositeConfig) clockProvider.get();
    return new AdResponseCache(clock);
  }
}
