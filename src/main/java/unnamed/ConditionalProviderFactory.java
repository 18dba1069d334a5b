/*
 * Chooses one of two providers on each get call, based on a flag read from a third provider, and
 * returns the chosen result as an AdOfflineManager. Both candidate providers are wrapped through
 * BindingProvider.lazy before the choice is made.
 */
package unnamed;

public final class ConditionalProviderFactory implements Provider2 {
  private final Provider4 firstProvider;
  private final Provider4 secondProvider;
  private final Provider4 conditionProvider;

  private ConditionalProviderFactory(Provider4 ifTrue, Provider4 ifFalse, Provider4 condition) {
    this.firstProvider = ifTrue;
    this.secondProvider = ifFalse;
    this.conditionProvider = condition;
  }

  public static ConditionalProviderFactory create(Provider4 ifTrue, Provider4 ifFalse, Provider4 condition) {
    return new ConditionalProviderFactory(ifTrue, ifFalse, condition);
  }

  @Override
  public final Object get() {
    Supplier2 ifTrue = BindingProvider.lazy(this.firstProvider);
    Supplier2 ifFalse = BindingProvider.lazy(this.secondProvider);
    // When zzu() returns true, the second provider (ifFalse) is used, and otherwise the first
    // (ifTrue).
    Supplier2 result = true == ((com.google.android.gms.internal.ads.go) this.conditionProvider.get()).zzu() ? ifFalse : ifTrue;
    AdOfflineManager offlineManager = (AdOfflineManager) result.get();
    // The chosen value passes through Preconditions4.checkNotNullReturn before it is returned.
    Preconditions4.checkNotNullReturn(offlineManager);
    return offlineManager;
  }
}
