// Stand-in for the vendor UI kit's resource loader (com.hihonor.uikit.hnmagicsystem, no registry
// serves it): looks resources up by name in the app's package.
package com.hihonor.uikit.hnmagicsystem.compatibility;

import android.content.Context;

public class ResLoaderCompat {
    private static ResLoaderCompat sInstance;

    private final boolean mUseAppPackage;

    public ResLoaderCompat(boolean useAppPackage) {
        mUseAppPackage = useAppPackage;
    }

    public static synchronized ResLoaderCompat getInstance() {
        if (sInstance == null) {
            sInstance = new ResLoaderCompat(true);
        }
        return sInstance;
    }

    public int getIdentifier(Context context, String type, String name) {
        if (context == null || name == null) {
            return 0;
        }
        String pkg = mUseAppPackage ? context.getPackageName() : "android";
        return context.getResources().getIdentifier(name, type, pkg);
    }
}
