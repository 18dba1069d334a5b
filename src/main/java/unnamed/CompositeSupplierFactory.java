/*
 * Supplier2 that builds a new CompositeConfig on each get from the current values of two
 * providers; instances are created only through of.
 */
package unnamed;

public final class CompositeSupplierFactory implements Supplier2 {
  private final Provider4 firstProvider;
  private final Provider4 secondProvider;

  private CompositeSupplierFactory(Provider4 firstProvider, Provider4 secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static CompositeSupplierFactory of(Provider4 first, Provider4 second) {
    return new CompositeSupplierFactory(first, second);
  }

  @Override
  public final Object get() {
    // The first provider is cast to ConfigSource3 and the second one's result to SecondaryConfig,
    // so a provider of any other type fails here with ClassCastException.
    CompositeConfig compositeConfig = new CompositeConfig(((ConfigSource3) this.firstProvider).get(), (SecondaryConfig) this.secondProvider.get());
    return compositeConfig;
  }
}
