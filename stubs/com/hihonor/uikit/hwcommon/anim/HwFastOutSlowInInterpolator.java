// Stand-in for the vendor UI kit's fast-out-slow-in interpolator (com.hihonor.uikit.hwcommon, no
// registry serves it).
package com.hihonor.uikit.hwcommon.anim;

import android.view.animation.PathInterpolator;

public class HwFastOutSlowInInterpolator extends PathInterpolator {
    public HwFastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
