// Stand-in for the vendor security lib's AppKeyUtil (com.hihonor.secure.android.common.tool). It
// unwraps keys that the app keeps hidden in its resources; no decoder for them is written here, so
// decryptAppKey refuses (callers treat this as "no key").
package com.hihonor.secure.android.common.tool;

import com.hihonor.secure.android.common.encrypt.utils.HexUtil;

public final class AppKeyUtil {
    private AppKeyUtil() {
    }

    public static byte[] hexStringToByteArray(String hex) {
        return HexUtil.hexStr2ByteArray(hex);
    }

    public static byte[] decryptAppKey(byte[] secret, byte[] encrypted, byte[] aad) {
        throw new UnsupportedOperationException("hidden app keys are not unwrapped by this stand-in");
    }

    public static String decryptAppKey(String secret, byte[] encrypted, byte[] aad) {
        throw new UnsupportedOperationException("hidden app keys are not unwrapped by this stand-in");
    }
}
