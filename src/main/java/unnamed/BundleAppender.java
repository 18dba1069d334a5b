/*
 * Copies the Bundle given at construction into every Bundle passed to accept, and leaves the
 * target unchanged when that Bundle is null.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class BundleAppender implements ValueCallback2 {
    @Nullable
    private final Bundle bundle;

    public BundleAppender(@Nullable Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void accept(Object obj) {
        Bundle target = (Bundle) obj;
        Bundle extras = this.bundle;
        if (extras != null) {
            target.putAll(extras);
        }
    }
}
