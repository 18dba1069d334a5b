// Stand-in for the vendor UI kit's display helper (com.hihonor.uikit.hwcolumnsystem.widget): the safe
// insets of the display's curved sides; this host's display has none.
package com.hihonor.uikit.hwcolumnsystem.widget;

import android.graphics.Rect;

public final class HwDisplaySizeUtil {
    private HwDisplaySizeUtil() {
    }

    public static Rect getDisplaySafeInsets() {
        return new Rect();
    }
}
