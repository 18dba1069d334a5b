/*
 * Keeps two independent process-wide maps from string keys to integers. putFirst and putSecond
 * write them, and getFirst and getSecond read them. ConcurrentHashMap lets threads share them.
 */
package com.hihonor.adsdk.base.exposure;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按key缓存整数值.
 */
public class IntCacheManager {
    private static final Map<String, Integer> firstValues = new ConcurrentHashMap<>();
    private static final Map<String, Integer> secondValues = new ConcurrentHashMap<>();

    public static void putFirst(String key, int codeCode) {
        // Null or empty keys are skipped, which keeps null out of ConcurrentHashMap, where put
        // would throw.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        firstValues.put(key, codeCode);
    }

    public static void putSecond(String key, int codeCode) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        secondValues.put(key, codeCode);
    }

    public static Integer getFirst(String key) {
        // Returns null when no value was stored under this key.
        return firstValues.get(key);
    }

    public static Integer getSecond(String key) {
        return secondValues.get(key);
    }

}
