/*
 * Factory whose get() builds a new BaseBindingAdapter on each call, using the client it fetches
 * from the wrapped provider.
 */
package unnamed;

public final class BaseBindingAdapterProvider implements Provider2 {
  private final Provider4 clientProvider;

  private BaseBindingAdapterProvider(Provider4 clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static BaseBindingAdapterProvider create(Provider4 clientProvider) {
    return new BaseBindingAdapterProvider(clientProvider);
  }

  @Override
  public final Object get() {
    // If the provider yields anything other than an AdRequestTarget, this cast throws
    // ClassCastException.
    AdRequestTarget client = (AdRequestTarget) clientProvider.get();
    return new BaseBindingAdapter(client);
  }
}
