/*
 * Supplies the constant string "banner" through the Provider2 interface, with a shared instance
 * from getInstance.
 */
package unnamed;

public final class BannerAdTypeSupplier implements Provider2 {
    public static BannerAdTypeSupplier getInstance() {
        return InstanceHolder4.INSTANCE;
    }

    @Override
    public final Object get() {
        return "banner";
    }
}
