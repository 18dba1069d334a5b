// Stand-in for the vendor UI kit's transparency feature checks
// (com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat): the system transparency (blur)
// views need the vendor framework, which this host lacks; class checks look the names up.
package com.hihonor.uikit.hnmagicsystem.compatibility;

import android.os.SystemProperties;

public final class TransparencyCompat {
    private TransparencyCompat() {
    }

    /** The system supports transparency views when it says so in its feature property. */
    public static boolean isSupportTransparencyView() {
        return SystemProperties.getBoolean("msc.config.transparency_view", false);
    }

    public static boolean isSupportColorPicker() {
        return isSupportTransparencyView() && SystemProperties.getBoolean("msc.config.color_picker", false);
    }

    public static boolean isSupportStylable() {
        return FwkCompat.isExistClass(TransparencyPlatform.TRANS_STYLABLE);
    }

    public static boolean isSupportStyleType() {
        return FwkCompat.isExistClass(TransparencyPlatform.TRANS_STYLE_TYPE);
    }

    public static boolean isSystemToolbarNotExist(String className) {
        return !FwkCompat.isExistClass(className);
    }
}
