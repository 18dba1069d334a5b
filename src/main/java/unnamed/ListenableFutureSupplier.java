/*
 * Picks its future by useFallbackFlag in the third store. When the flag is set, a
 * PermissionsBundleConsumer built with null is passed to rv.zza; otherwise the source's
 * fetchFuture result, NullIfEmptyTransformer.INSTANCE and the executor are passed to rv.zzk.
 * getType always reports 10.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ListenableFutureSupplier implements FutureProvider {
    private final TaskExecutor executor;
    private final ErrorLogger3 source;

    ListenableFutureSupplier(TaskExecutor executor, ErrorLogger3 source) {
        this.executor = executor;
        this.source = source;
    }

    @Override
    public final ListenableFuture getFuture() {
        if (((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.useFallbackFlag)).booleanValue()) {
            return com.google.android.gms.internal.ads.rv.zza(new PermissionsBundleConsumer(null));
        }
        return com.google.android.gms.internal.ads.rv.zzk(this.source.fetchFuture(), NullIfEmptyTransformer.INSTANCE, this.executor);
    }

    @Override
    public final int getType() {
        return 10;
    }
}
