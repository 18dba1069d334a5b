/*
 * Builds and starts a banner ad request from collaborators supplied at construction. Each call to
 * createRequestFuture fills the shared request builder with the per-request config, extras and
 * request info. It then assembles a component from adComponent with the built request data and the
 * stored filter, session, result, click and container pieces. It returns the future of running
 * that component's pipeline on a request that the same pipeline creates.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

public final class BannerAdLoader extends AbstractRequestAction {

    @Nullable
    private final ViewGroup adContainer;

    @Nullable
    private final AdConfigLimits adSize;
    private final AppEventListener appEventListener;

    private final com.google.android.gms.internal.ads.fe adComponent;
    private final Metadata2 extraData;
    private final ClickProcessor impressionProvider;
    private final SessionHolder2 ownershipModelProvider;

    private final ResultPair resultPair;
    /**
     * One instance is reused and mutated by every createRequestFuture call, so overlapping calls
     * on this loader write into the same builder.
     */
    private final DataValue requestBuilder;
    private final SetFilterConfig transactionRegistry;

    public BannerAdLoader(com.google.android.gms.internal.ads.fe adComponent, DataValue dataValue, SessionHolder2 sessionHolder2, SetFilterConfig setFilterConfig, ResultPair resultPair, ClickProcessor clickProcessor, @Nullable ViewGroup viewGroup, @Nullable AdConfigLimits adConfigLimits, AppEventListener appEventListener, Metadata2 metadata2) {
        this.adComponent = adComponent;
        this.requestBuilder = dataValue;
        this.ownershipModelProvider = sessionHolder2;
        this.transactionRegistry = setFilterConfig;
        this.resultPair = resultPair;
        this.impressionProvider = clickProcessor;
        this.adContainer = viewGroup;
        this.adSize = adConfigLimits;
        this.appEventListener = appEventListener;
        this.extraData = metadata2;
    }

    @Override // unnamed.AbstractRequestAction
    protected final ListenableFuture createRequestFuture(ConfigSource2 configSource2, Bundle bundle, AdConfig5 adConfig5, ConfigPair configPair) {
        DataValue dataValue = this.requestBuilder;
        dataValue.setConfigSource(configSource2);
        dataValue.setExtras(bundle);
        dataValue.setRequestInfo(new RequestInfo(configPair, adConfig5, this.appEventListener));
        ConfigKey configKey = ConfigKeys.BANNER_EXTRA_DATA_ENABLED;
        // The value is read from the global registry on every call and unboxed directly, so a
        // missing Boolean there would fail with a NullPointerException.
        if (((Boolean) ServiceRegistry.getInstance().getValue(configKey)).booleanValue()) {
            dataValue.setMetadata(this.extraData);
        }
        AdComponentBuilder builder = this.adComponent.zzi();
        builder.setRequestData(dataValue.build());
        builder.setFilterConfig(this.transactionRegistry);
        builder.setSessionHolder(this.ownershipModelProvider);
        builder.setResultPair(this.resultPair);
        // adSize and adContainer may be null, and they are passed through unchanged to these
        // wrappers.
        builder.setConfigHolder(new ConfigHolder4(this.impressionProvider, this.adSize));
        builder.setCategory(new Category(this.adContainer));
        AdRequestPipeline pipeline = builder.build().getPipeline();
        // createRequest is taken from the same pipeline that executes it.
        return pipeline.execute(pipeline.createRequest());
    }
}
