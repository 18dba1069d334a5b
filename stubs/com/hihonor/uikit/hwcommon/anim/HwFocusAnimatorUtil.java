// Stand-in for the vendor UI kit's focus animation helper (com.hihonor.uikit.hwcommon.anim): lets a
// focused view's scale-up draw outside its parents.
package com.hihonor.uikit.hwcommon.anim;

import android.view.ViewGroup;
import android.view.ViewParent;

public final class HwFocusAnimatorUtil {
    private HwFocusAnimatorUtil() {
    }

    public static void disableViewClipChildren(ViewParent parent) {
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.setClipChildren(false);
            group.setClipToPadding(false);
            parent = group.getParent();
        }
    }
}
