/*
 * Builds an ad web view wrapper for a request by passing the stored context, configuration objects
 * and callbacks to od.zza, then optionally attaching an event listener to the web view. The
 * constructor only stores its collaborators and ignores its first argument. buildAdLoader derives
 * a size spec from the request, passes a FactoryCallback bound to this factory, and reads a
 * runtime flag on every call to decide whether to attach.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.od;
import com.google.android.gms.internal.ads.zzcko;
import com.google.android.gms.internal.ads.zzejw;

public final class AdRequestFactory {
    private final Context context;
    private final RequestParams adRequestConfig;
    private final ConfigProvider2 adListener;
    private final VersionInfoParcel versionInfo;
    private final ClockProvider adSizeConfig;
    private final com.google.android.gms.internal.ads.y4 adLoaderOptions;
    private final ClickProcessor signalHelper;
    private final StorageProvider clock;
    private final Listener threadPool;
    private final DefaultWorker eventListener;
    private final zzejw contentMetadata;

    /**
     * The od argument is not kept; every other argument is stored unchanged and reused by each
     * buildAdLoader call.
     */
    public AdRequestFactory(od unused, Context context, RequestParams adRequestConfig, ConfigProvider2 adListener, VersionInfoParcel versionInfo, ClockProvider adSizeConfig, com.google.android.gms.internal.ads.y4 adLoaderOptions, ClickProcessor signalHelper, zzejw contentMetadata, StorageProvider clock, Listener threadPool, DefaultWorker eventListener) {
        this.context = context;
        this.adRequestConfig = adRequestConfig;
        this.adListener = adListener;
        this.versionInfo = versionInfo;
        this.adSizeConfig = adSizeConfig;
        this.adLoaderOptions = adLoaderOptions;
        this.signalHelper = signalHelper;
        this.contentMetadata = contentMetadata;
        this.clock = clock;
        this.threadPool = threadPool;
        this.eventListener = eventListener;
    }

    final ClickProcessor getSignalHelper() {
        return this.signalHelper;
    }

    /**
     * The two false flags and the null argument are fixed for every ad built here; init and update
     * are passed through as given.
     */
    public final AdWebView2 buildAdLoader(zzr request, AdConfig5 init, Metadata3 update) throws zzcko {
        AdSizeSpec adSize = AdSizeSpec.fromRequest(request);

        AdWebView2 adWebView = od.zza(this.context, adSize, request.zza, false, false, this.adRequestConfig, this.adListener, this.versionInfo, null,
                new FactoryCallback(this), this.adSizeConfig, this.adLoaderOptions, init, update, this.contentMetadata, this.clock, this.threadPool);

        // The flag is read again on each call, so a changed value affects only later builds; a
        // stored value that is not a Boolean fails the cast, and a null fails on unboxing.
        if (((Boolean) ServiceRegistry.getThirdStore()
                .getValue(ConfigKeys.WEB_VIEW_FLAG)).booleanValue()) {
            this.eventListener.attach(adWebView.getWebView());
        }
        return adWebView;
    }

}
