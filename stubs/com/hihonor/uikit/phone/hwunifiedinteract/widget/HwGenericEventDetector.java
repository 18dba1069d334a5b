// Stand-in for the vendor UI kit's generic motion event detector (com.hihonor.uikit.phone, no
// registry serves it): a phone has no such extra input, so it detects nothing.
package com.hihonor.uikit.phone.hwunifiedinteract.widget;

import android.content.Context;

public class HwGenericEventDetector {
    public HwGenericEventDetector(Context context) {
    }
}
