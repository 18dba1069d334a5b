/*
 * Runs one ad request: execute fills the reused requestHandler with the caller's context, extras
 * and parameters, then has the factory build a request from the handler's format, the signals
 * collector and the session holder, and returns the future from that request's pipeline.
 */
package unnamed;

import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Builds and runs an ad request.
 */
public final class AdRequestExecutor extends AbstractRequestAction {
    private final com.google.android.gms.internal.ads.fe adRequestFactory;
    private final DataValue requestHandler;
    private final SessionHolder2 contextProvider;
    private final SetFilterConfig signalsCollector;
    private final RepositoryData listenerBridge;
    private final Metadata2 eventCallback;

    public AdRequestExecutor(com.google.android.gms.internal.ads.fe adRequestFactory,
                             DataValue requestHandler, SessionHolder2 sessionHolder,
                             SetFilterConfig signalsCollector, RepositoryData listenerSet,
                             Metadata2 interstitialListener) {
        this.adRequestFactory = adRequestFactory;
        this.requestHandler = requestHandler;
        this.contextProvider = sessionHolder;
        this.signalsCollector = signalsCollector;
        this.listenerBridge = listenerSet;
        this.eventCallback = interstitialListener;
    }

    @Override // unnamed.AbstractRequestAction
    protected final ListenableFuture execute(ConfigSource2 context, Bundle timeout,
                                             AdConfig5 contextFactory,
                                             ConfigPair filter) {
        // The same requestHandler instance serves every call, so its context, extras and params
        // are overwritten each time before the builder reads its format.
        DataValue requestAction = this.requestHandler;
        requestAction.setContext(context);
        requestAction.setExtras(timeout);
        requestAction.setParams(new vm8(filter, contextFactory, listenerBridge));
        ConfigKey enableAdLoader = ConfigKeys.ENABLE_AD_LOADER;

        // The callback is attached only when the ENABLE_AD_LOADER entry in the third store is
        // true; the unboxing cast requires that entry to hold a non-null Boolean.
        if ((Boolean) ServiceRegistry.getThirdStore().get(enableAdLoader)) {
            requestAction.setCallback(eventCallback);
        }

        AdRequestBuilder4 requestBuilder =
                adRequestFactory.zzm();
        requestBuilder.setFormat(requestAction.getFormat());
        requestBuilder.setPlacement(this.signalsCollector);
        requestBuilder.setAdSize(contextProvider);

        AdRequestPipeline pipeline = requestBuilder.build().getPipeline();

        // The default load's future goes into loadWithTimeout, and that second future is what
        // callers receive.
        ListenableFuture request = pipeline.loadDefault();
        return pipeline.loadWithTimeout(request);

    }
}
