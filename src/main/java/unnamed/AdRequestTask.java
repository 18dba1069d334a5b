/*
 * Holds the arguments for one ad load and, when run as an asynchronous transform stage, starts
 * that load through the SignalProcessor. Every argument is captured at construction, so the task
 * can be chained into a future pipeline without knowing the previous stage's result.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.internal.ads.zzcko;
import com.google.common.util.concurrent.ListenableFuture;

final class AdRequestTask implements AsyncTransformer {

    private final String adFormat;
    private final zzr adRequest;
    private final AdConfig5 signals;
    private final Metadata3 metadata;
    private final EnvSource envSource;
    private final AdViewBridge viewBridge;
    private final String adUnitId;
    /**
     * The object whose loadAsync performs each load; despite the field name, nothing here listens
     * to it.
     */
    private final SignalProcessor listener;

    AdRequestTask(
            SignalProcessor adLoaderBuilder,
            zzr adRequest,
            AdConfig5 adLoaderAdapter,
            Metadata3 metadata,
            EnvSource envSource,
            AdViewBridge viewBridge,
            String adUnitId,
            String adFormat
    ) {
        this.listener = adLoaderBuilder;
        this.adRequest = adRequest;
        this.signals = adLoaderAdapter;
        this.metadata = metadata;
        this.envSource = envSource;
        this.viewBridge = viewBridge;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    @Override
    public final ListenableFuture transformAsync(Object obj) throws zzcko {
        return this.listener.loadAsync(this.adUnitId, this.adFormat, this.signals, this.metadata, this.adRequest, this.envSource, this.viewBridge);
    }
}
