/*
 * Supplies a fixed ad-format string through the provider interface, sharing one instance from a
 * holder.
 */
package unnamed;

/**
 * 应用程序 开屏广告 类型提供
 */
public final class AppOpenAdTypeProvider implements Provider2 {
    public static AppOpenAdTypeProvider getInstance() {
        return AppOpenAdTypeProviderHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return "app_open_ad";
    }
}
