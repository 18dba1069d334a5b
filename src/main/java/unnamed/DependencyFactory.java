/*
 * Builds a new SettingsLoader on every get() from a Context taken out of contextSource and a
 * TaskExecutor from DefaultProvider.
 */
package unnamed;

import android.content.Context;

public final class DependencyFactory implements Provider2 {
    private final Provider4 contextSource;

    private DependencyFactory(Provider4 contextSource, Provider4 secondSource) {
        this.contextSource = contextSource;
    }

    public static DependencyFactory newInstance(Provider4 contextSource, Provider4 secondSource) {
        return new DependencyFactory(contextSource, secondSource);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return create();
    }

    public final SettingsLoader create() {
        // contextSource must really be a ke, since it is cast before zza() is called; any other
        // Provider4 gives ClassCastException.
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextSource).zza();
        TaskExecutor checkedValue = DefaultProvider.getCheckedValue();
        return new SettingsLoader(context, checkedValue);
    }
}
