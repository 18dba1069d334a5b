/*
 * Static helpers that keep no state: small length and arithmetic sums, a Bundle with two string
 * entries, a synchronized list, and two puts into a map.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Small helpers of the app's and ads SDK's code: string lengths, two-string bundles, pairs into a
 * map. The class's mobile-ads parts stand in AdsBundleUtilsAds.java.
 */
public final class AdsBundleUtils {
    /**
     * The minus sign counts as a digit here: digitCountPlus(-42, 3) sees "-42", 3 chars, and
     * returns 6.
     */
    public static int digitCountPlus(int value, int extra) {
        return String.valueOf(value).length() + extra;
    }

    public static int stringLengthSum(int first, int second, String text) {
        return text.length() + first + second;
    }

    /**
     * Plain long arithmetic, so an overflowing product wraps with no error.
     */
    public static long multiplyAdd(long value, long factor, long first, long second) {
        return value * factor + first + second;
    }

    /**
     * If both keys are equal, the second value overwrites the first.
     */
    public static Bundle createStringBundle(String firstKey, String firstValue, String secondKey, String secondValue) {
        Bundle bundle = new Bundle();
        bundle.putString(firstKey, firstValue);
        bundle.putString(secondKey, secondValue);
        return bundle;
    }

    /**
     * Only single list calls are synchronized; iterating still needs the caller to hold the list's
     * lock.
     */
    public static List newSynchronizedList() {
        return Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Keys are boxed to Integer; equal keys leave only the second value.
     */
    public static void putPair(int firstKey, HashMap map, String firstValue, int secondKey, String secondValue) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }
}
