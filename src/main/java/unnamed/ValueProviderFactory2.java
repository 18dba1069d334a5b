/*
 * get builds a new ConfigData from three fixed values on every call; getInstance returns the held
 * instance.
 */
package unnamed;

public final class ValueProviderFactory2 implements Provider2 {
  public static ValueProviderFactory2 getInstance() {
    return SingletonHolder9.instance;
  }

  @Override // unnamed.Provider2
  public final Object get() {
    return new ConfigData(1001, 1002, 1003);
  }
}
