/*
 * Supplies source id 49 as a future that starts from an empty Bundle and ends as a BundleSignal.
 * The Bundle future is passed to rv.zzi together with the signalsTimeout value from the third
 * store and the scheduled executor. The result is then mapped into a BundleSignal on
 * DirectExecutor.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.rv;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SignalSourceImpl implements FutureProvider {
    final ScheduledExecutorService executor;

    public SignalSourceImpl(AdSignalsLoader loader, ScheduledExecutorService executor, Context context) {
        this.executor = executor;
    }

    @Override
    public final ListenableFuture produce() {
        ListenableFuture future = rv.zza(new Bundle());
        ConfigKey key = ConfigKeys.signalsTimeout;
        ScheduledExecutorService executor = this.executor;

        return rv.zzk(
                rv.zzi(
                        future, (Long) ServiceRegistry.getThirdStore().get(key), TimeUnit.MILLISECONDS, executor),
                (Transformer3<Bundle, BundleSignal>) BundleSignal::new,
                DirectExecutor.INSTANCE);
    }

    @Override
    public final int getId() {
        // Fixed id that callers of getId see for this source.
        return 49;
    }
}
