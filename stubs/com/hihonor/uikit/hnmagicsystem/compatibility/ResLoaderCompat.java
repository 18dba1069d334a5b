// Stand-in for the vendor UI kit's resource lookup (com.hihonor.uikit.hnmagicsystem.compatibility): finds
// a resource id by type and name in the context's package, then in the platform's.
package com.hihonor.uikit.hnmagicsystem.compatibility;

import android.content.Context;

public class ResLoaderCompat {
    private static final ResLoaderCompat INSTANCE = new ResLoaderCompat(true);
    private final boolean appFirst;

    public ResLoaderCompat(boolean appFirst) {
        this.appFirst = appFirst;
    }

    public static ResLoaderCompat getInstance() {
        return INSTANCE;
    }

    /** The id of name of type (e.g. "color"), 0 when there is none. */
    public int getIdentifier(Context context, String type, String name) {
        if (context == null || name == null) {
            return 0;
        }
        String[] packages = appFirst ? new String[] {context.getPackageName(), "android"}
                : new String[] {"android", context.getPackageName()};
        for (String pkg : packages) {
            int id = context.getResources().getIdentifier(name, type, pkg);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }
}
