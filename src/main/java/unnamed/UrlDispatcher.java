/*
 * Sends ad-related URLs either to an event log or to AdRequestDispatcher.loadAd, depending on
 * settings.useEventLog. resolveAndDispatch can first resolve each URL and passes each result to a
 * BufferingUrlPingerCallback that runs on DirectExecutor.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.List;

public final class UrlDispatcher {

    private final EventLogger recorder;
    private final AdRequestDispatcher dispatcher;
    private final AdConfig5 settings;
    private final RequestIdentity identity;
    private final UrlResolver resolver;
    private final DataResult listener;

    @VisibleForTesting
    public UrlDispatcher(AdRequestDispatcher adRequestDispatcher, EventLogger eventLogger, AdConfig5 config, RequestIdentity identity, UrlResolver resolver, DataResult listener) {
        this.settings = config;
        this.identity = identity;
        this.dispatcher = adRequestDispatcher;
        this.recorder = eventLogger;
        this.resolver = resolver;
        this.listener = listener;
    }

    public final void dispatchAll(List list, @Nullable CompositeProvider3 compositeProvider3) {
        for (String url : (List<String>) list) {
            // Every URL is dispatched with the fixed code 2.
            dispatch(url, 2, compositeProvider3);
        }
    }

    public final void resolveAndDispatch(List urls, int i) {
        for (String url : (List<String>) urls) {
            ConfigKey urlResolutionKey = ConfigKeys.URL_RESOLUTION;
            // Resolution needs both the URL_RESOLUTION flag to be set in the third store and
            // UrlResolver.isResolvable to accept the URL. Otherwise the URL is passed through
            // rv.zza unchanged. If the stored flag is null, unboxing it throws
            // NullPointerException.
            boolean shouldResolve = ((Boolean) ServiceRegistry.getThirdStore().get(urlResolutionKey)).booleanValue() && UrlResolver.isResolvable(url);
            com.google.android.gms.internal.ads.rv.zzr(shouldResolve ? resolver.resolve(url, AdsInitializer.get()) : com.google.android.gms.internal.ads.rv.zza(url), new BufferingUrlPingerCallback(this, i), DirectExecutor.INSTANCE);
        }
    }

    public final void dispatch(String url, int i, @Nullable CompositeProvider3 compositeProvider3) {
        // When useEventLog is set, the URL is only logged with the identity id and the code, and
        // no ad load starts.
        if (!this.settings.useEventLog) {
            this.dispatcher.loadAd(url, this.settings.requestContext, this.listener, compositeProvider3);
            return;
        }
        String identityId = this.identity.id;
        this.recorder.logEvent(url, identityId, i);
    }
}
