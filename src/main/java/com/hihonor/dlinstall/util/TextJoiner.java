package com.hihonor.dlinstall.util;

import android.text.TextUtils;

/**
 * Utility for joining text segments.
 */
public final class TextJoiner {

    /**
     * Joins two text segments, inserting a space between them when the first segment is not empty.
     */
    public static String joinNonEmpty(String first, String second) {
        // A null or empty first segment returns second unchanged with no leading space; ("a", "b")
        // gives "a b".
        return !TextUtils.isEmpty(first) ? first + " " + second : second;
    }
}
