// Stand-in for the vendor security lib's RootKeyUtil (com.hihonor.secure.android.common.encrypt.utils):
// holds the root-key components the app assembles; they unwrap hidden keys, which this stand-in does
// not do (see WorkKeyCryptUtil).
package com.hihonor.secure.android.common.encrypt.utils;

public class RootKeyUtil {
    private RootKeyUtil() {
    }

    public static RootKeyUtil newInstance(String part1, String part2, String part3, String salt) {
        return new RootKeyUtil();
    }
}
