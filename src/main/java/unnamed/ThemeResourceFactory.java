/*
 * Each get reads a ThemeConfig from the wrapped provider and returns it paired with
 * DirectExecutor.INSTANCE.
 */
package unnamed;

public final class ThemeResourceFactory implements Provider2 {
  private final Provider4 provider;

  private ThemeResourceFactory(FactoryModule module, Provider4 provider) {
    this.provider = provider;
  }

  public static ThemeResourceFactory create(FactoryModule module, Provider4 provider) {
    return new ThemeResourceFactory(module, provider);
  }

  @Override
  public final Object get() {
    ThemeConfig themeConfig = (ThemeConfig) this.provider.get();
    // A new BindingElement is created on every call.
    return new BindingElement(themeConfig, DirectExecutor.INSTANCE);
  }
}
