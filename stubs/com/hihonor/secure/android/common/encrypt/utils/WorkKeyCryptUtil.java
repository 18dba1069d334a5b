// Stand-in for the vendor security lib's WorkKeyCryptUtil (com.hihonor.secure.android.common.encrypt.utils):
// unwrapping the app's hidden work key is not done here; the result is "" ("no key").
package com.hihonor.secure.android.common.encrypt.utils;

public final class WorkKeyCryptUtil {
    private WorkKeyCryptUtil() {
    }

    public static String decryptWorkKeyGcm(String encryptedWorkKey, RootKeyUtil rootKeyUtil) {
        return "";
    }
}
