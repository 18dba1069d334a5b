/*
 * Builds a new ConfigStore on each get call. It takes the Context and tracer from their providers
 * and wraps the shared-preferences provider with BindingProvider.lazy. It also opens the app's
 * private preferences file under a fixed name.
 */
package unnamed;

import android.content.Context;

public final class PreferencesProvider implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 sharedPrefsProvider;
    private final Provider4 settingsProvider;

    private PreferencesProvider(Provider4 contextProvider, Provider4 sharedPrefsProvider, Provider4 settingsProvider) {
        this.contextProvider = contextProvider;
        this.sharedPrefsProvider = sharedPrefsProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PreferencesProvider create(Provider4 contextProvider, Provider4 sharedPrefsProvider, Provider4 settingsProvider) {
        return new PreferencesProvider(contextProvider, sharedPrefsProvider, settingsProvider);
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        Supplier2 lazyPrefs = BindingProvider.lazy(this.sharedPrefsProvider);
        ActionTracer tracer = (ActionTracer) this.settingsProvider.get();
        // MODE_PRIVATE limits the preferences file to the calling application.
        return new ConfigStore(context, context.getSharedPreferences("pcvmspf2", Context.MODE_PRIVATE), lazyPrefs, tracer);
    }
}
