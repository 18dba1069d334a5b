/*
 * Builds a new AdSession on each get() from five injected providers: a Context, an AdWebView2, an
 * AdConfig5, a VersionInfoParcel and an EventSink. Four providers are cast to concrete types and
 * read through their own accessors; only the last is read through provide(). Nothing is cached, so
 * every call reads all five providers again.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class SessionFactory4 implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 configProvider;
    private final Provider4 serviceProvider;
    private final Provider4 versionProvider;
    private final Provider4 executorProvider;

    private SessionFactory4(Provider4 contextProvider, Provider4 configProvider,
                            Provider4 serviceProvider, Provider4 versionProvider, Provider4 executorProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.serviceProvider = serviceProvider;
        this.versionProvider = versionProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * The providers are stored untyped, so create accepts any Provider4; a wrong kind is only
     * detected later, when get() casts it.
     */
    public static SessionFactory4 create(Provider4 contextProvider, Provider4 configProvider, Provider4 serviceProvider, Provider4 versionProvider, Provider4 executorProvider) {
        return new SessionFactory4(contextProvider, configProvider, serviceProvider, versionProvider, executorProvider);
    }

    @Override
    public final Object get() {
        // A ClassCastException here means the matching argument to create was not the expected
        // provider type.
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza();
        AdWebView2 webView = ((AdWebViewSource) this.configProvider).getAdWebView();
        AdConfig5 config = ((ServiceProvider) this.serviceProvider).getConfig();
        VersionInfoParcel versionInfo = ((com.google.android.gms.internal.ads.oe) this.versionProvider).zza();
        EventSink eventSink = (EventSink) this.executorProvider.provide();
        // The argument order must match AdSession's constructor: context, web view, config,
        // version info, then event sink.
        return new AdSession(context, webView, config, versionInfo, eventSink);
    }
}
