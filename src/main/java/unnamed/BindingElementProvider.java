/*
 * Builds a fresh BindingElement on every get call. It pairs the forwarder returned by the wrapped
 * provider with the shared direct executor.
 */
package unnamed;

public final class BindingElementProvider implements Provider2 {
  private final Provider4 provider;

  /**
   * The ViewBinding argument is accepted but never stored or read.
   */
  private BindingElementProvider(ViewBinding stuffToAvoidStripping, Provider4 provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return provideValue();
  }

  public final Object provideValue() {
    return new BindingElement((AdLoadCallbackForwarder) provider.provideValue(), DirectExecutor.instance);
  }

  public static BindingElementProvider create(ViewBinding stuffToAvoidStripping, Provider4 provider) {
    return new BindingElementProvider(stuffToAvoidStripping, provider);
  }
}
