/*
 * Callback that writes its stored permission list, which may be null, into the given Bundle under
 * "android_permissions". An argument that is not a Bundle makes the cast throw.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;

public final class PermissionsBundleConsumer implements ValueCallback2 {
    @Nullable
    @VisibleForTesting
    final ArrayList permissions;

    public PermissionsBundleConsumer(@Nullable ArrayList permissions) {
        this.permissions = permissions;
    }

    @Override
    public final void accept(Object obj) {
        BundleUtils2.putStringList((Bundle) obj, "android_permissions", this.permissions);
    }
}
