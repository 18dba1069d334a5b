/*
 * Builds a ContextComponent from four injected providers, and instances come only from the static
 * create method. Each call to get asks every provider for its value, casts it to the type
 * ContextComponent expects, and passes all four to a new ContextComponent. No value is cached
 * between calls.
 */
package unnamed;

import android.content.Context;

public final class ContextComponentFactory implements Provider2 {
    private final Provider4 configProvider;
    private final Provider4 settingsProvider;
    private final Provider4 contextProvider;
    private final Provider4 storageProvider;

    private ContextComponentFactory(Provider4 config, Provider4 settings, Provider4 context, Provider4 storage) {
        this.configProvider = config;
        this.settingsProvider = settings;
        this.contextProvider = context;
        this.storageProvider = storage;
    }

    public static ContextComponentFactory create(Provider4 config, Provider4 settings, Provider4 context, Provider4 storage) {
        return new ContextComponentFactory(config, settings, context, storage);
    }

    @Override
    public final Object get() {
        // Each cast assumes its provider yields the stated type; a wrong binding fails here with
        // ClassCastException and not when the factory is created.
        com.google.android.gms.internal.ads.y0 configImpl = (com.google.android.gms.internal.ads.y0) this.configProvider.get();
        ConfigEntry settingsEntry = (ConfigEntry) this.settingsProvider.get();
        Context context = (Context) this.contextProvider.get();
        ActionTracer storageManager = (ActionTracer) this.storageProvider.get();

        return new ContextComponent(configImpl, settingsEntry, context, storageManager);
    }
}
