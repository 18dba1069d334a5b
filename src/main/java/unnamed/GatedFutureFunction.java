/*
 * Adapts a provider into a v5b function: each zza call ignores its argument, takes a jh9 from the
 * provider, and returns that object's future for the stored ad request info.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;
import com.google.common.util.concurrent.ListenableFuture;

final class GatedFutureFunction implements v5b {
    private final yvb signalBuilderProvider;
    private final zzcai adRequestInfo;

    GatedFutureFunction(yvb signalBuilderProvider, zzcai adRequestInfo) {
        this.signalBuilderProvider = signalBuilderProvider;
        this.adRequestInfo = adRequestInfo;
    }

    @Override
    public final ListenableFuture zza(Object obj) {
        // The cast throws ClassCastException if the provider yields anything other than a jh9.
        return ((jh9) this.signalBuilderProvider.zzb()).zza(this.adRequestInfo);
    }
}
