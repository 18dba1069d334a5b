// Stand-in for the vendor UI kit's build info (com.hihonor.uikit.hnmagicsystem, no registry serves
// it): the version of the app that embeds the kit.
package com.hihonor.uikit.hnmagicsystem.compatibility;

import android.content.Context;
import android.content.pm.PackageManager;

public final class KitBuildInfo {
    private KitBuildInfo() {
    }

    public static String getVersionInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
