/*
 * Builds a new ActivityInvoker from five providers on every get call. It resolves them in a fixed
 * order: ads, config entry, view, activity, then action tracer.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class CuaFactory implements ProviderFactory {
    private final Provider4 adsProvider;
    private final Provider4 configEntryProvider;
    private final Provider4 viewProvider;
    private final Provider4 activityProvider;
    private final Provider4 actionTracerProvider;

    private CuaFactory(Provider4 adsProvider, Provider4 configEntryProvider, Provider4 viewProvider, Provider4 activityProvider, Provider4 actionTracerProvider) {
        this.adsProvider = adsProvider;
        this.configEntryProvider = configEntryProvider;
        this.viewProvider = viewProvider;
        this.activityProvider = activityProvider;
        this.actionTracerProvider = actionTracerProvider;
    }

    /**
     * This is the only way to construct the factory; it stores the providers without calling them,
     * so nothing is resolved until get.
     */
    public static CuaFactory create(Provider4 adsProvider, Provider4 configEntryProvider, Provider4 viewProvider, Provider4 activityProvider, Provider4 actionTracerProvider) {
        return new CuaFactory(adsProvider, configEntryProvider, viewProvider, activityProvider, actionTracerProvider);
    }

    @Override
    public final Object get() {
        // Each cast here and below fails with ClassCastException if a provider yields an object of
        // another type.
        com.google.android.gms.internal.ads.y0 ads = (com.google.android.gms.internal.ads.y0) this.adsProvider.get();
        ConfigEntry configEntry = (ConfigEntry) this.configEntryProvider.get();
        View view = (View) this.viewProvider.get();
        return new ActivityInvoker(ads, configEntry, view, (Activity) this.activityProvider.get(), (ActionTracer) this.actionTracerProvider.get());
    }
}
