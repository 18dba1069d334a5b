// Stand-in for the vendor security lib's AppKeyUtilV2 (com.hihonor.secure.android.common.toolv2). It
// reads keys the app hides in its assets; no decoder for them is written here, so rk2 answers a
// failure code and hs refuses (callers treat both as "no key").
package com.hihonor.secure.android.common.toolv2;

import android.content.Context;

public final class AppKeyUtilV2 {
    /** rk2 result code: the key could not be read. */
    public static final int RESULT_UNAVAILABLE = -1;

    private AppKeyUtilV2() {
    }

    public static void init(Context context) {
        // nothing to prepare
    }

    public static RkResult rk2(Context context, byte[] image, String packageName) {
        return new RkResult(RESULT_UNAVAILABLE, null);
    }

    public static String hs(Context context, byte[] key, String aad, String data) {
        throw new UnsupportedOperationException("hidden app keys are not unwrapped by this stand-in");
    }
}
