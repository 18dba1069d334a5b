/*
 * Static factory for two EventListener3 implementations. createWrapped also passes the config and
 * options, while createSimple passes only the manager and dispatcher.
 */
package unnamed;

import com.google.android.gms.internal.ads.qk;

public final class WrapperFactory {
    public static EventListener3 createWrapped(
            qk adManager,
            AdRequestDispatcher httpClient,
            AdConfig config,
            AdOptions options
    ) {
        return new WrappedEventListener(adManager, httpClient, config, options);
    }

    public static EventListener3 createSimple(qk adManager, AdRequestDispatcher httpClient) {
        return new SimpleEventListener(adManager, httpClient);
    }
}
