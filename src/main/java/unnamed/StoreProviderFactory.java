/*
 * Provider whose get builds a new DataSourceStore on every call from the wrapped provider's
 * DataSource4 and SharedDefaults.DEFAULT.
 */
package unnamed;

public final class StoreProviderFactory implements Provider2 {
  private final Provider4 provider;

  private StoreProviderFactory(ProviderModule module, Provider4 provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Throws ClassCastException if the provider yields anything but a DataSource4.
    DataSource4 dataBaseProvider = (DataSource4) provider.get();
    return new DataSourceStore(dataBaseProvider, SharedDefaults.DEFAULT);
  }

  public static StoreProviderFactory create(ProviderModule module, Provider4 provider) {
    return new StoreProviderFactory(module, provider);
  }
}
