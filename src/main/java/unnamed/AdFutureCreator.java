/*
 * Builds an ad-loading future as one step in an asynchronous chain. The constructor captures every
 * input up front, and transformAsync later hands all of them to the source's createFuture. The
 * value passed in from the previous step is ignored. So the result depends only on the state
 * captured at construction.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.internal.ads.zzcko;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * An AsyncTransformer whose eight fields are fixed at construction and only read afterwards, so
 * one instance always produces futures from the same inputs.
 */
final class AdFutureCreator implements AsyncTransformer {
    private final AdFutureSource source;
    private final zzr adRequest;
    private final AdConfig5 options;
    private final Metadata3 callback;
    private final EnvSource environment;
    private final AdViewBridge context;
    private final String adUnitId;
    private final String adFormat;

    AdFutureCreator(AdFutureSource source, zzr adRequest, AdConfig5 options, Metadata3 callback, EnvSource environment, AdViewBridge context, String adUnitId, String adFormat) {
        this.source = source;
        this.adRequest = adRequest;
        this.options = options;
        this.callback = callback;
        this.environment = environment;
        this.context = context;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    @Override // unnamed.AsyncTransformer
    public final ListenableFuture transformAsync(Object obj) throws zzcko {
        EnvSource environmentBootstrapper = this.environment;
        AdViewBridge controllerFactory = this.context;
        AdFutureSource configStore = this.source;
        zzr adManagerAdRequest = this.adRequest;
        AdConfig5 initConfig = this.options;
        Metadata3 adTypeHandler = this.callback;
        String adUnitId = this.adUnitId;
        String adFormat = this.adFormat;
        return configStore.createFuture(adUnitId, adFormat, initConfig, adTypeHandler, adManagerAdRequest, environmentBootstrapper, controllerFactory);
    }
}
