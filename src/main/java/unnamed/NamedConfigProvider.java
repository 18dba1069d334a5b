/*
 * Each get call queries both providers anew and builds a fresh NamedConfig. The name is read
 * before the config, because Java evaluates arguments left to right.
 */
package unnamed;

/**
 * 用两个 provider 提供的值创建 NamedConfig
 */
public final class NamedConfigProvider implements Provider2 {
  private final Provider4<String> nameProvider;
  private final Provider4<Config> configProvider;

  /**
   * The constructor is private, so instances come only from of.
   */
  private NamedConfigProvider(Provider4<String> nameProvider, Provider4<Config> configProvider) {
    this.nameProvider = nameProvider;
    this.configProvider = configProvider;
  }

  public static NamedConfigProvider of(Provider4<String> nameProvider, Provider4<Config> configProvider) {
    return new NamedConfigProvider(nameProvider, configProvider);
  }

  @Override
  public final NamedConfig get() {
    return new NamedConfig(nameProvider.get(), configProvider.get());
  }
}
