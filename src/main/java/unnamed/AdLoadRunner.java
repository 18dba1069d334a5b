/*
 * Builds and launches one ad request. loadAd fills the request builder with the request data,
 * signals and a report context. It adds extras and a signal provider only when their flags are on.
 * It then hands the built request and the fetcher to a component builder from the loader, and
 * returns the pipeline's future with a timeout applied. The same builder instance is shared by
 * every call on this runner.
 */
package unnamed;

import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;

import javax.annotation.Nullable;

public final class AdLoadRunner extends AbstractRequestAction {
    private final com.google.android.gms.internal.ads.fe adLoader;
    private final SetFilterConfig fetcher;
    private final DataValue requestBuilder;
    private final @Nullable Config4 extras;
    private final RepositoryData listener;
    private final Metadata2 signalProvider;

    public AdLoadRunner(com.google.android.gms.internal.ads.fe adLoader, DataValue requestBuilder, SetFilterConfig fetcher, @Nullable Config4 extras, RepositoryData listener, Metadata2 signalProvider) {
        this.adLoader = adLoader;
        this.requestBuilder = requestBuilder;
        this.fetcher = fetcher;
        this.extras = extras;
        this.listener = listener;
        this.signalProvider = signalProvider;
    }

    @Override
    protected final ListenableFuture loadAd(ConfigSource2 adRequestData, Bundle signalsBundle, AdConfig5 signalConfigs, ConfigPair signalCollectionReporter) {
        DataValue requestBuilder = this.requestBuilder;
        requestBuilder.setAdRequestData(adRequestData);
        requestBuilder.setSignals(signalsBundle);
        // The report context bundles the collection reporter, the signal configs and the listener,
        // so signal reporting for this request reaches the listener.
        requestBuilder.setReportContext(new SignalReportContext(signalCollectionReporter, signalConfigs, listener));
        ConfigKey configKey = ConfigKeys.extrasEnabled;
        // Extras are set only when the flag is on and the extras are non-null; otherwise no
        // setExtras call is made on the builder.
        if ((Boolean) ServiceRegistry.flags().get(configKey)) {
            Config4 extras2 = this.extras;
            if (extras2 != null) {
                requestBuilder.setExtras(extras2);
            }
        }
        ConfigKey configKey2 = ConfigKeys.signalProviderEnabled;
        if ((Boolean) ServiceRegistry.flags().get(configKey2)) {
            requestBuilder.setSignalProvider(this.signalProvider);
        }
        RequestComponentBuilder componentBuilder = this.adLoader.zzp();
        componentBuilder.setRequest(requestBuilder.build());
        componentBuilder.setFetcher(this.fetcher);
        AdRequestPipeline pipeline = componentBuilder.build().pipeline();
        // The future from loadDefault is passed into loadWithTimeout, and that outer future is
        // what the caller receives.
        return pipeline.loadWithTimeout(pipeline.loadDefault());
    }
}
