/*
 * Process-wide holder that creates one hp3 lazily from the first context it receives and returns
 * that same object on every later call. Contexts passed after the first call are ignored.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class PackageManagerHolder {
    private static final PackageManagerHolder INSTANCE = new PackageManagerHolder();
    @Nullable
    private hp3 cachedPackageManager = null;

    @NonNull
    @KeepForSdk
    public static hp3 packageManager(@NonNull Context context) {
        return INSTANCE.obtainPackageManager(context);
    }

    @NonNull
    @VisibleForTesting
    public final synchronized hp3 obtainPackageManager(@NonNull Context context) {
        if (this.cachedPackageManager == null) {
            // The application context is used when there is one, so a short-lived context passed
            // first is not kept for the life of the process.
            Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.cachedPackageManager = new hp3(applicationContext);
        }
        return this.cachedPackageManager;
    }
}
