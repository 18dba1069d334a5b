/*
 * Every get or zzb call builds a new BindingElement from the provider's DataSource4 and the
 * default direct executor; the module argument is accepted but never stored.
 */
package unnamed;

public final class BindingElementFactory implements Provider2 {
  private final Provider4 provider;

  private BindingElementFactory(ProviderModule module, Provider4 provider) {
    this.provider = provider;
  }

  public static BindingElementFactory create(ProviderModule module, Provider4 provider) {
    return new BindingElementFactory( module, provider);
  }

  @Override
  public final Object get() {
    return zzb();
  }

  public final Object zzb() {
    DataSource4 dataSource = (DataSource4)this.provider.zzb();
    return new BindingElement(dataSource, DirectExecutor.DEFAULT);
  }
}
