// Stand-in for the vendor UI kit's compound input event detector (com.hihonor.uikit.phone, no
// registry serves it): a phone has no such extra input, so it detects nothing.
package com.hihonor.uikit.phone.hwunifiedinteract.widget;

import android.content.Context;

public class HwCompoundEventDetector {
    public HwCompoundEventDetector(Context context) {
    }
}
