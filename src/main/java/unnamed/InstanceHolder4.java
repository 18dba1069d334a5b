/*
 * Holds one BannerAdTypeSupplier, created when this class is first initialized.
 */
package unnamed;

final class InstanceHolder4 {
  static final BannerAdTypeSupplier INSTANCE = new BannerAdTypeSupplier();
}
