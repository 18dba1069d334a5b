/*
 * Starts ad loads and builds ad objects for an adapter entry, using the objects carried in a
 * ResultHolder2. requestAd picks the load call from the configured ad type, and buildAd wires a
 * component set to the holder and returns its ad. Both methods read the holder's value as a
 * RemoteAdWrapper and its status as a listener, so callers must fill those fields first.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.internal.ads.zzemm;
import com.google.android.gms.internal.ads.zzeom;
import com.google.android.gms.internal.ads.zzfkk;

import java.util.concurrent.Executor;

/**
 * Context, executor and component factory are fixed at construction and shared by every request.
 */
public final class AdLoaderAdapter implements AdAdapterLoader {
    private final Executor executor;
    private final BaseConfigProvider adLoader;
    private final Context context;

    public AdLoaderAdapter(Context context, Executor executor, BaseConfigProvider adLoader) {
        this.context = context;
        this.executor = executor;
        this.adLoader = adLoader;
    }

    @Override
    public final void requestAd(ConfigPair config, AdConfig5 request, ResultHolder2 holder) throws zzfkk {
        final ResultHolder2 resultHolder2 = holder;
        try {
            int adType = config.keyInfo.configSource.settings.type;
            Context context = this.context;
            final ConfigSource2 configSource2 = config.keyInfo.configSource;
            final zzm adRequest = configSource2.adRequest;

            // Type 3 loads a rewarded interstitial. Every other type, including unknown values,
            // falls through to an app-open load.
            if (adType == 3) {
                ((RemoteAdWrapper) resultHolder2.value).loadRewardedInterstitial(context, adRequest,
                        request.adapterConfig.toString(), (AdEventListener4) resultHolder2.status);

            } else {
                ((RemoteAdWrapper) resultHolder2.value).loadAppOpenAd(context, adRequest,
                        request.adapterConfig.toString(), (AdEventListener4) resultHolder2.status);
            }

        } catch (Exception e) {
            Log2.error("Fail to load ad from adapter ".concat(String.valueOf(resultHolder2.key)), e);
        }
    }

    @Override
    public final Object buildAd(ConfigPair config, AdConfig5 request, ResultHolder2 holder) throws zzfkk, zzeom {
        final ResultHolder2 resultHolder2 = holder;
        final InitializerAdapter initializerAdapter = new InitializerAdapter(this, resultHolder2, request);
        AdServiceComponents components = this.adLoader.createComponents(new AdRequestPair(config, request, resultHolder2.key), new AdComponentListener(initializerAdapter));
        components.eventSource().addListener(new RemoteAdListener((RemoteAdWrapper) resultHolder2.value), this.executor);
        ((zzemm) resultHolder2.status).zzc(components.adapterCallback());
        return components.getAd();
    }
}
