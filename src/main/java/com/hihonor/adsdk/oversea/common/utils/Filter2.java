/*
 * Single-method predicate that reports whether a given value passes a test.
 */
package com.hihonor.adsdk.oversea.common.utils;

public interface Filter2<T> {
    boolean test(T value);
}
