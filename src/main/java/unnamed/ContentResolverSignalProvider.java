/*
 * Supplies a future for a ContentResolver-based signal, gated by a config flag. If the flag is
 * off, or the context gives no resolver, getFuture returns rv.zza applied to an AdIdBundleWriter
 * built with null and false. Otherwise the work runs on the injected TaskExecutor as a
 * ContentResolverTask.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public final class ContentResolverSignalProvider implements FutureProvider {
    private final TaskExecutor taskExecutor;
    private final Context context;

    ContentResolverSignalProvider(TaskExecutor taskExecutor, Context context) {
        this.taskExecutor = taskExecutor;
        this.context = context;
    }

    @Override
    public final ListenableFuture getFuture() {
        // The flag is read on every call, so a config change takes effect on the next getFuture.
        if (!(Boolean) ServiceRegistry.getThirdStore().getValue(ConfigKeys.contentResolverSignalEnabled)) {
            return com.google.android.gms.internal.ads.rv.zza(new AdIdBundleWriter(null, false));
        }
        ContentResolver contentResolver = this.context.getContentResolver();
        // A null resolver takes the same fallback as the disabled flag and never reaches the
        // executor.
        if (contentResolver == null) {
            return com.google.android.gms.internal.ads.rv.zza(new AdIdBundleWriter(null, false));
        }
        return this.taskExecutor.submit(new ContentResolverTask(contentResolver));
    }

    @Override
    public final int getType() {
        return 61;
    }
}
