// Stand-in for the vendor's Mocool animation engine entry (com.hihonor.mocool.MocoolEngine): the
// engine is a system renderer that is not on this host, so it reports itself unsupported.
package com.hihonor.mocool;

import android.content.Context;

public final class MocoolEngine {
    private MocoolEngine() {
    }

    public static boolean isMocoolSupported() {
        return false;
    }

    public static long getEngineVersion(Context context) {
        return 0;
    }
}
