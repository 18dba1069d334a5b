/*
 * Default, empty hook for showing a download-ringtones entry; HwCustLocalRingFragmentImpl
 * overrides it.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.Context;
import android.view.View;

public class HwCustLocalRingFragment {
    public HwCustLocalRingFragment() {
    }

    public void downloadRingtonesEnable(Context context, View root) {
    }
}
