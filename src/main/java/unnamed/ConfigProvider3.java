/*
 * Provider whose get builds a TaskExecutor by passing SingletonHolder10's create(2) result to
 * cw.zzb and checking the result with Preconditions4.
 */
package unnamed;

public final class ConfigProvider3 implements Provider2 {
    public static ConfigProvider3 getInstance() {
        return DefaultProviderHolder.instance;
    }

    @Override
    public final Object get() {
        TaskExecutor executor = com.google.android.gms.internal.ads.cw.zzb(SingletonHolder10.get().create(2));
        Preconditions4.checkNotNullReturn(executor);
        return executor;
    }
}
