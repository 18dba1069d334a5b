/*
 * Provider whose get calls createValue afresh, each time wrapping the executor obtained from
 * ExecutorProvider.
 */
package unnamed;

public final class ProviderFactory26 implements Provider2 {
  /**
   * The component and provider arguments are not stored, so the arguments given to create have no
   * effect on get.
   */
  private ProviderFactory26(com.google.android.gms.internal.ads.he component, Provider4 provider) {
  }

  public static ProviderFactory26 create(com.google.android.gms.internal.ads.he component, Provider4 provider) {
    return new ProviderFactory26(component, provider);
  }

  public static final ScopeProvider createValue() {
    return ExecutorAdaptersKt.wrapExecutorService(ExecutorProvider.getExecutor());
  }

  @Override // unnamed.Provider2
  public final Object get() {
    return ProviderFactory26.createValue();
  }
}
