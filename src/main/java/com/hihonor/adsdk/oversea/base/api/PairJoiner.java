/*
 * Joins two strings by passing them in order to ComponentAdapter.concatStrings.
 */
package com.hihonor.adsdk.oversea.base.api;

import unnamed.ComponentAdapter;

public final class PairJoiner {
    public static String joinPair(String s1, String s2) {
        return ComponentAdapter.concatStrings(s1, s2);
    }
}
