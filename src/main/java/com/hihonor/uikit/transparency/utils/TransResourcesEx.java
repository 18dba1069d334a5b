package com.hihonor.uikit.transparency.utils;

import android.content.res.Resources;

/**
 * resources extension stub
 *
 */
public class TransResourcesEx {
    /**
     * check package is in themes
     *
     * @param resources resources
     * @param pkgName packagename
     * @return boolean
     */
    public static boolean isPackageInThemes(Resources resources, String pkgName) {
        // Always reports not themed, whatever the arguments.
        return false;
    }
}
