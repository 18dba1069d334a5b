/*
 * Callback that nests the bundle given at construction under "shared_pref" in each Bundle it
 * receives, but only when that bundle is non-empty.
 */
package unnamed;

import android.os.Bundle;

final class SharedPrefsBundleWriter implements ValueCallback2
{
    private final Bundle sharedPrefs;

    public SharedPrefsBundleWriter(final Bundle sharedPrefs) {
        this.sharedPrefs = sharedPrefs;
    }

    @Override
    public final void accept(final Object o) {
        final Bundle bundle = (Bundle)o;
        final Bundle sharedPrefs = this.sharedPrefs;
        // An empty bundle adds nothing, so any "shared_pref" entry the target already holds is
        // kept.
        if (!sharedPrefs.isEmpty()) {
            bundle.putBundle("shared_pref", sharedPrefs);
        }
    }
}
