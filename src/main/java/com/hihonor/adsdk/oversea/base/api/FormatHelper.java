package com.hihonor.adsdk.oversea.base.api;

import unnamed.TypedDispatcher;

public final class FormatHelper {
    public static String buildMessage(String s1, int num, String s2, String s3) {
        // Arguments are reordered: the int goes first, then the three strings in order.
        return TypedDispatcher.concatStringIntStrings(num, s1, s2, s3);
    }
}
