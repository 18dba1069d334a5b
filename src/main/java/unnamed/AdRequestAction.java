/*
 * Builds an ad request pipeline from a config source, an extras bundle, ad configuration and a
 * config pair, and returns the future of its timed load. buildRequest fills the shared
 * requestBuilder and hands its built result to a new builder from the factory, together with the
 * timeout provider. It then starts the pipeline's default load and wraps it in a timeout.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.fe;
import com.google.common.util.concurrent.ListenableFuture;

public final class AdRequestAction extends AbstractRequestAction {
    private final fe builderFactory;
    private final DataValue requestBuilder;
    private final SetFilterConfig sessionProvider;
    private final RepositoryData bundleSource;
    private final Metadata2 eventSink;

    AdRequestAction(fe builderFactory, DataValue requestBuilder, SetFilterConfig sessionProvider, RepositoryData bundleSource, Metadata2 eventSink) {
        this.builderFactory = builderFactory;
        this.requestBuilder = requestBuilder;
        this.sessionProvider = sessionProvider;
        this.bundleSource = bundleSource;
        this.eventSink = eventSink;
    }

    @Override
    protected final ListenableFuture buildRequest(ConfigSource2 configSource, Bundle bundle, AdConfig5 adConfig, ConfigPair configPair) {
        // Every call writes its inputs into this one shared builder instance before build() is
        // taken from it, so overlapping calls share that state.
        DataValue dataValue = this.requestBuilder;
        dataValue.setConfigSource(configSource);
        dataValue.setExtras(bundle);
        dataValue.setRequestContext(new AdRequestContext(configPair, adConfig, this.bundleSource));
        // The event sink is only attached when the corresponding flag is on
        if (((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.ATTACH_EVENT_SINK)).booleanValue()) {
            dataValue.setEventSink(this.eventSink);
        }
        fe factory = this.builderFactory;
        // A new builder comes from the factory on each call. The startup info is taken from
        // dataValue.build() only after all setters above, so it reflects this call's inputs.
        SignalsResponseBuilder builder = factory.zzk();
        builder.setStartupInfo(dataValue.build());
        builder.setTimeoutConfig(this.sessionProvider);
        AdRequestPipeline pipeline = builder.build().pipeline();
        // loadDefault() starts the load and its result goes into loadWithTimeout, so the future
        // returned is the timed one.
        return pipeline.loadWithTimeout(pipeline.loadDefault());
    }
}
