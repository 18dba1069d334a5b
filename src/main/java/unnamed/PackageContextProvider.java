/*
 * Factory that combines application info, package info and a Context into an AppPackageInfo.
 * Instances come only from create. Each get call reads all three providers again and returns a new
 * AppPackageInfo.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public final class PackageContextProvider implements Provider2 {
    private final Provider4 applicationInfoProvider;
    private final Provider4 packageInfoProvider;
    private final Provider4 contextProvider;

    @Override
    public final AppPackageInfo get() {
        // Both casts assume the providers return these exact types; a provider of any other type
        // makes get throw ClassCastException.
        ApplicationInfo applicationInfo = (ApplicationInfo) applicationInfoProvider.get();
        PackageInfo packageInfo = (PackageInfo) packageInfoProvider.get();
        // The context provider is read through zza after a cast to ke, not through get(), so any
        // other Provider4 implementation fails here with ClassCastException.
        Context context = ((com.google.android.gms.internal.ads.ke) contextProvider).zza();
        return new AppPackageInfo(applicationInfo, packageInfo, context);
    }

    private PackageContextProvider(Provider4 applicationInfoProvider, Provider4 packageInfoProvider, Provider4 contextProvider) {
        this.applicationInfoProvider = applicationInfoProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.contextProvider = contextProvider;
    }

    public static PackageContextProvider create(Provider4 applicationInfoProvider, Provider4 packageInfoProvider, Provider4 contextProvider) {
        return new PackageContextProvider(applicationInfoProvider, packageInfoProvider, contextProvider);
    }
}
