/*
 * Supplies a Result2 lazily: each get() asks the wrapped provider for a SnapshotProvider, reads
 * its snapshot's result, and runs a not-null check on it before returning it.
 */
package unnamed;

public final class BoundValueProvider implements Provider2 {

  private final Provider4 componentScopeProvider;

  private BoundValueProvider(ComponentScope componentScope,
      Provider4 componentScopeProvider) {
    this.componentScopeProvider = componentScopeProvider;
  }

  public static BoundValueProvider create(ComponentScope componentScope,
      Provider4 componentScopeProvider) {
    return new BoundValueProvider(componentScope, componentScopeProvider);
  }

  @Override
  public final Object get() {
    // The provider is consulted on every call, so each get() reflects the current snapshot rather
    // than one captured at creation.
    SnapshotProvider snapshotProvider = (SnapshotProvider) this.componentScopeProvider.get();
    Result2 result = snapshotProvider.getSnapshot().getResult();
    Preconditions4.checkNotNullReturn(result);
    return result;
  }
}
