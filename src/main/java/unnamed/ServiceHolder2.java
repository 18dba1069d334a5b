/*
 * Pairs a PublicKeyComponent with a BigIntegerHolder. The parameter getters and getOwner all read
 * from the delegate, and config is only stored and returned.
 */
package unnamed;

public final class ServiceHolder2 extends AbstractComponentBundle {
  private final PublicKeyComponent delegate;
  private final BigIntegerHolder config;

  ServiceHolder2(PublicKeyComponent delegate, BigIntegerHolder config) {
    this.delegate = delegate;
    this.config = config;
  }

  /** Creates and returns a new KeysetBuilder. */
  public static KeysetBuilder create() {
    return new KeysetBuilder(0);
  }

  /**
   * Returns the same delegate parameters as getSignatureKeyParams, typed as the base KeyParams.
   */
  @Override
  public final KeyParams getPrimitives() {
    return delegate.getParameters();
  }

  public final SignatureKeyParams getSignatureKeyParams() {
    return delegate.getParameters();
  }

  public final PublicKeyComponent getDelegate() {
    return delegate;
  }

  public final BigIntegerHolder getConfig() {
    return config;
  }

  @Override
  public final Component getOwner() {
    return delegate;
  }
}
