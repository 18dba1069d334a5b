/*
 * Forwards each get call to the held provider and returns the ProvidedComponent of the
 * ErrorLogger3 it yields.
 */
package unnamed;

public final class DelegatingProvider implements Provider2 {
  private final Provider4 delegate;

  private DelegatingProvider(com.google.android.gms.internal.ads.he arg, Provider4 second) {
    this.delegate = second;
  }

  public static DelegatingProvider create(
      com.google.android.gms.internal.ads.he arg, Provider4 contextProvider) {
    return new DelegatingProvider(arg, contextProvider);
  }

  @Override
  public final ProvidedComponent get() {
    // The delegate is queried afresh on every call; nothing is cached.
    return ((ErrorLogger3)this.delegate.get()).getProvidedComponent();
  }
}
