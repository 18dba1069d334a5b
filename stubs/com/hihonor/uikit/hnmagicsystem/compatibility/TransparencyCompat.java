// Stand-in for the vendor UI kit's transparency feature checks (com.hihonor.uikit.hnmagicsystem, no
// registry serves it): a feature is there when the framework classes it needs can be loaded.
package com.hihonor.uikit.hnmagicsystem.compatibility;

public final class TransparencyCompat {
    private TransparencyCompat() {
    }

    public static boolean isSupportTransparencyView() {
        return FwkCompat.isExistClass(TransparencyPlatform.TRANS_STYLABLE);
    }

    public static boolean isSupportStylable() {
        return FwkCompat.isExistClass(TransparencyPlatform.TRANS_STYLABLE);
    }

    public static boolean isSupportStyleType() {
        return FwkCompat.isExistClass(TransparencyPlatform.TRANS_STYLE_TYPE);
    }

    public static boolean isSupportColorPicker() {
        return FwkCompat.isExistClass(TransparencyPlatform.TRANS_COLOR_CHANGED_RECEIVER);
    }

    /** True when the system toolbar class is missing, so the kit's own toolbar must be used. */
    public static boolean isSystemToolbarNotExist(String className) {
        return !FwkCompat.isExistClass(className);
    }
}
