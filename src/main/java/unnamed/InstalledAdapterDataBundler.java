/*
 * Puts a stored Bundle under "installed_adapter_data" into each Bundle that accept receives, and
 * leaves the target unchanged when the stored Bundle is empty.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

public final class InstalledAdapterDataBundler implements ValueCallback2 {
    private final Bundle installedAdapterData;

    @VisibleForTesting
    InstalledAdapterDataBundler(Bundle installedAdapterData) {
        this.installedAdapterData = installedAdapterData;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be a Bundle, or the cast throws ClassCastException.
        Bundle bundle = (Bundle) obj;
        if (!this.installedAdapterData.isEmpty()) {
            bundle.putBundle("installed_adapter_data", this.installedAdapterData);
        }
    }
}
