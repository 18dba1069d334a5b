/*
 * get builds a new PrimitiveHolder on every call; getInstance returns
 * DefaultRegistryHolder.DEFAULT_REGISTRY.
 */
package unnamed;

public final class SingletonSupplier implements Provider2 {

  public SingletonSupplier() {


  }

  public static SingletonSupplier getInstance() {
    return DefaultRegistryHolder.DEFAULT_REGISTRY;
  }

  @Override
  public final Object get() {
    return new PrimitiveHolder();
  }
}
