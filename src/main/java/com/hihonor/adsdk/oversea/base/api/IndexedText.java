package com.hihonor.adsdk.oversea.base.api;

import unnamed.CompositeCallbacks;

public final class IndexedText {
    public static String formatIndexed(String base, int value) {
        // Argument order is swapped: the int value first, then the base string.
        return CompositeCallbacks.formatIntSuffix(value, base);
    }
}
