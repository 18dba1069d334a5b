/*
 * Provider that, on each get call, pairs the AdConfig5 from sourceProvider's provide method with
 * the AdRequestDispatcher from helperProvider in a new OneShotDispatcher.
 */
package unnamed;

public final class ZwFactory implements Provider2 {
  private final Provider4 sourceProvider;
  private final Provider4 helperProvider;

  private ZwFactory(Provider4 sourceProvider, Provider4 helperProvider) {
    this.sourceProvider = sourceProvider;
    this.helperProvider = helperProvider;
  }

  public static ZwFactory create(Provider4 sourceProvider, Provider4 helperProvider) {
    return new ZwFactory(sourceProvider, helperProvider);
  }

  @Override
  public final Object get() {
    // sourceProvider must be an AdConfigProvider, or this cast throws ClassCastException.
    AdConfig5 value = ((AdConfigProvider) this.sourceProvider).provide();
    AdRequestDispatcher adRequestDispatcher = (AdRequestDispatcher) this.helperProvider.get();
    return new OneShotDispatcher(value, adRequestDispatcher);
  }
}
