// Stand-in for the vendor UI kit's fast-out-slow-in curve (com.hihonor.uikit.hwcommon.anim): cubic Bezier
// (0.4, 0, 0.2, 1).
package com.hihonor.uikit.hwcommon.anim;

public class HwFastOutSlowInInterpolator extends HwCubicBezierInterpolator {
    public HwFastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
