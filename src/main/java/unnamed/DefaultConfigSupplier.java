package unnamed;

/**
 * Provides a {@link ConfigData} with fixed default values.
 */
public final class DefaultConfigSupplier implements Supplier2 {
  public static DefaultConfigSupplier getInstance() {
    return DefaultConfigHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    // Each call returns a new ConfigData with the same three fixed values.
    return new ConfigData(15, 16, 1005);
  }
}
