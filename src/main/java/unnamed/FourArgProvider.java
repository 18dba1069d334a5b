/*
 * Builds a new SessionBundle on each get call from one value taken from each of four providers.
 * The providers are fixed through the static factory and are read in order, first to fourth, so
 * nothing is cached between calls.
 */
package unnamed;

/**
 * Provider that wraps four other providers for dependency injection.
 */
public final class FourArgProvider implements Provider2 {
  private final Provider4 first;
  private final Provider4 second;
  private final Provider4 third;

  private final Provider4 fourth;

  private FourArgProvider(
      Provider4 first,
      Provider4 second,
      Provider4 third,
      Provider4 fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  public static FourArgProvider create(
      Provider4 first,
      Provider4 second,
      Provider4 third,
      Provider4 fourth) {
    return new FourArgProvider(first, second, third, fourth);
  }

  @Override
  public final Object get() {
    // Each value is cast to the bundle's constructor type, so a provider that returns another type
    // throws ClassCastException before any bundle is built.
    com.google.android.gms.internal.ads.y0 value1 = (com.google.android.gms.internal.ads.y0) first.get();
    ConfigEntry value2 = (ConfigEntry) second.get();
    com.google.android.gms.internal.ads.go value3 = (com.google.android.gms.internal.ads.go) third.get();
    ActionTracer value4 = (ActionTracer) fourth.get();
    return new SessionBundle(value1, value2, value3, value4);
  }
}
