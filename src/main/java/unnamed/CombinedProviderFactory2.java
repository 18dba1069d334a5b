/*
 * On each get or zzb call, pulls a listener from the first provider and a SettingsStore from the
 * second, then wraps both in a new ThrottledAdEventListener.
 */
package unnamed;

public final class CombinedProviderFactory2 implements Provider2 {
  private final Provider4 firstProvider;
  private final Provider4 secondProvider;

  private CombinedProviderFactory2(Provider4 firstProvider, Provider4 secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static CombinedProviderFactory2 create(Provider4 firstProvider, Provider4 secondProvider) {
    return new CombinedProviderFactory2( firstProvider, secondProvider);
  }

  @Override
  public final Object get() {
    return zzb();
  }

  public final Object zzb() {
    // The casts require the providers to be these concrete types; any other Provider4 fails here
    // with ClassCastException.
    com.google.android.gms.internal.ads.xj listener = ((com.google.android.gms.internal.ads.zj) this.firstProvider).zzb();

    SettingsStore settings = ((ProvidedObjectFactory) this.secondProvider).zzb();

    return new ThrottledAdEventListener(listener, settings);
  }
}
