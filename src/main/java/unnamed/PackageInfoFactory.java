/*
 * Looks up the PackageInfo for the package named in a provided ApplicationInfo, using the Context
 * from the other provider. It yields null when the package manager does not know that name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

public final class PackageInfoFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 applicationInfoProvider;

    private PackageInfoFactory(Provider4 contextProvider, Provider4 applicationInfoProvider) {
        this.contextProvider = contextProvider;
        this.applicationInfoProvider = applicationInfoProvider;
    }
    @Override
    @Nullable
    public final Object get() {
        // The context provider must be the concrete ke type, or this cast throws.
        Context context = ((com.google.android.gms.internal.ads.ke)this.contextProvider).zza();
        ApplicationInfo applicationInfo = (ApplicationInfo)this.applicationInfoProvider.get();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 request only the basic package fields, with no activities, permissions or
            // signatures.
            packageInfo = PackageManagerHolder.packageManager(context).getPackageInfo(applicationInfo.packageName, 0);
            return packageInfo;
        }
        catch (PackageManager.NameNotFoundException e) {
            // packageInfo is still null here, so a missing package produces null rather than an
            // exception.
            return packageInfo;
        }
    }
    public static PackageInfoFactory of(Provider4 contextProvider, Provider4 applicationInfoProvider) {
        return new PackageInfoFactory(contextProvider, applicationInfoProvider);
    }
}
