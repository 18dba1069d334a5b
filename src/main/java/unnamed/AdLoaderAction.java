/*
 * Implements yn9's a method as a single request run. It feeds the config source, the bundle and a
 * vm8 that wraps the request, the ad config and the listener into the shared dn8 builder. It then
 * builds a pipeline from the supplier's a09 builder, with the loader, the request config and an
 * nf8, and returns the future that pipeline.zzc produces from pipeline.zzb().
 */
package unnamed;

import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;

public final class AdLoaderAction extends yn9 {
    private final com.google.android.gms.internal.ads.fe adSupplier;
    private final iu8 adLoader;
    private final dn8 signalsBuilder;
    private final wz8 requestConfig;
    private final lo9 listener;
    private final bl9 eventSink;

    public AdLoaderAction(com.google.android.gms.internal.ads.fe adSupplier, wz8 requestConfig, dn8 signalsBuilder, iu8 adLoader, lo9 listener, bl9 eventSink) {
        this.adSupplier = adSupplier;
        this.requestConfig = requestConfig;
        this.signalsBuilder = signalsBuilder;
        this.adLoader = adLoader;
        this.listener = listener;
        this.eventSink = eventSink;
    }

    @Override
    protected final ListenableFuture a(gaa configSource, Bundle bundle, m9a adConfig, w9a request) {
        dn8 dataValue = this.signalsBuilder;
        dataValue.zzb(configSource);
        dataValue.zzc(bundle);
        dataValue.zzd(new vm8(request, adConfig, this.listener));
        sk7 configKey = bl7.zzew;
        // The event sink is attached only when the Boolean read from ee7.zzc() for the key
        // bl7.zzew is true. Otherwise the builder's output is built without it.
        if (((Boolean) ee7.zzc().zzd(configKey)).booleanValue()) {
            dataValue.zzg(this.eventSink);
        }
        a09 pipelineBuilder = this.adSupplier.zzo();
        pipelineBuilder.zzf(dataValue.zze());
        pipelineBuilder.zzg(this.adLoader);
        pipelineBuilder.zze(this.requestConfig);
        pipelineBuilder.zzd(new nf8(null));
        ij8 pipeline = pipelineBuilder.zzh().zza();
        return pipeline.zzc(pipeline.zzb());
    }
}
