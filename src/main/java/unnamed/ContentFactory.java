/*
 * Provider that builds a new ViewMetricsInvoker on every get. Each of the five constructor
 * arguments is pulled from its own Provider4 at that moment, so nothing is cached between calls.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

public final class ContentFactory implements Provider2 {
    private final Provider4 adLoaderProvider;
    private final Provider4 configProvider;
    private final Provider4 displayMetricsProvider;
    private final Provider4 viewProvider;
    private final Provider4 settingsProvider;

    private ContentFactory(Provider4 adLoaderProvider, Provider4 configProvider, Provider4 displayMetricsProvider, Provider4 viewProvider, Provider4 settingsProvider) {
        this.adLoaderProvider = adLoaderProvider;
        this.configProvider = configProvider;
        this.displayMetricsProvider = displayMetricsProvider;
        this.viewProvider = viewProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ContentFactory create(Provider4 adLoaderProvider, Provider4 configProvider, Provider4 displayMetricsProvider, Provider4 viewProvider, Provider4 settingsProvider) {
        return new ContentFactory(adLoaderProvider, configProvider, displayMetricsProvider, viewProvider, settingsProvider);
    }

    @Override
    public final Object get() {
        return provide();
    }

    public final Object provide() {
        // The casts follow the argument order: the fifth provider must yield an ActionTracer, and
        // any provider returning the wrong type throws ClassCastException here.
        return new ViewMetricsInvoker((com.google.android.gms.internal.ads.y0) this.adLoaderProvider.get(), (ConfigEntry) this.configProvider.get(), (DisplayMetrics) this.displayMetricsProvider.get(), (View) this.viewProvider.get(), (ActionTracer) this.settingsProvider.get());
    }
}
