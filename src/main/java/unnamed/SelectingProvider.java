/*
 * Returns one of two schedulers, chosen on each call by a flag object from a third provider.
 */
package unnamed;

/**
 * A provider that returns the instance of one of two providers, depending on a flag read from a third provider.
 */
public final class SelectingProvider implements Provider2 {

  private final Provider4 firstProvider;
  private final Provider4 secondProvider;
  private final Provider4 flagProvider;

  private SelectingProvider(
      Provider4 first, Provider4 second, Provider4 flag) {
    this.firstProvider = first;
    this.secondProvider = second;
    this.flagProvider = flag;
  }

  public static SelectingProvider of(
      Provider4 first, Provider4 second, Provider4 flag) {
    return new SelectingProvider(first, second, flag);
  }

  @Override
  public final Object get() {
    // Both providers are bound, but only the one selected below has get() called on it.
    Supplier2 firstSupplier = BindingProvider.bind(firstProvider);
    Supplier2 secondSupplier = BindingProvider.bind(secondProvider);
    DelayedScheduler scheduler;
    // The flag provider is read on every get(), so the choice can change between calls.
    if (((com.google.android.gms.internal.ads.go) flagProvider.get()).zzv()) {
      scheduler = (DelayedScheduler) firstSupplier.get();
    } else {
      scheduler = (DelayedScheduler) secondSupplier.get();
    }
    // A null scheduler from either supplier fails here rather than being returned.
    Preconditions4
        .checkNotNullReturn(scheduler);
    return scheduler;
  }
}
