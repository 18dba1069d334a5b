/*
 * Supplies a new BindingElement on every get, built from the context provider's current value cast
 * to Config3 and from DefaultProvider.getCheckedValue(); instances come only from create.
 */
package unnamed;

public final class CompositeFactory implements Provider2 {
  private final Provider4 contextProvider;

  private CompositeFactory(
      Provider4 contextProvider, Provider4 taskCachingManagerProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new BindingElement((Config3) contextProvider.get(), DefaultProvider.getCheckedValue());
  }

  public static CompositeFactory create(
      Provider4 contextProvider, Provider4 taskCachingManagerProvider) {
    return new CompositeFactory(contextProvider, taskCachingManagerProvider);
  }
}
