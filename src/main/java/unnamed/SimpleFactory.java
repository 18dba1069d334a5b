/*
 * Provider whose get and static newInstance both return a new FactoryProduct on every call;
 * nothing is cached.
 */
package unnamed;

public final class SimpleFactory implements Provider2 {

  @Override
  public final Object get() {
    return newInstance();
  }

  public static FactoryProduct newInstance() {
    FactoryProduct result = new FactoryProduct();
    return result;
  }
}
