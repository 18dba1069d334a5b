/*
 * Holds one IapAidlConnection, given at construction, in the public final delegate field.
 */
package unnamed;

public final class WrapperHolder {
  public final IapAidlConnection delegate;

  public WrapperHolder(IapAidlConnection blockingBillingServiceWrapper) {
    this.delegate = blockingBillingServiceWrapper;
  }
}
