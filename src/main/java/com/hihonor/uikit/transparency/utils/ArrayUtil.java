package com.hihonor.uikit.transparency.utils;

import android.graphics.RectF;

/**
 * array comparison utilities
 *
 */
public class ArrayUtil {
    /**
     * check if all the int values in the array are the same.
     *
     * @param value int values array
     * @return boolean true if all the values are same, otherwise false
     */
    public static boolean areAllEqual(int[] value) {
        // Null, empty and single-element arrays all count as all equal.
        if (null == value || value.length <= 1) {
            return true;
        }

        int lastValue = value[0];
        for (int i = 1; i < value.length; i++) {
            if (value[i] != lastValue) {
                return false;
            }
        }

        return true;
    }
    /**
     * check if two float arrays are equal
     *
     * @param ary1 first array to be compared
     * @param ary2 second array to be compared
     * @return boolean true if two arrays are equal or either is null, otherwise false
     */
    public static boolean isSameFloatArray(float[] ary1, float[] ary2) {
        // Null on either side counts as equal here. isSameIntArray and isSameRectFs return false
        // for null instead.
        if (null == ary1 || null == ary2) {
            return true;
        }
        if (ary1.length != ary2.length) {
            return false;
        }

        for (int i = 0; i < ary1.length; i++) {
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // ==.
            if (Float.compare(ary1[i], ary2[i]) != 0) {
                return false;
            }
        }

        return true;
    }
    /**
     * check if two int arrays are equal
     *
     * @param ary1 first int array
     * @param ary2 second int array
     * @return boolean true if two arrays are equal, otherwise false
     */
    public static boolean isSameIntArray(int[] ary1, int[] ary2) {
        if (null == ary1 || null == ary2) {
            return false;
        }
        if (ary1.length != ary2.length) {
            return false;
        }

        for (int i = 0; i < ary1.length; i++) {
            if (ary1[i] != ary2[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * compare two RectF arrays to see they are same by their hashcode.
     *
     * @param ary1 first RectF array
     * @param ary2 second RectF array
     * @return boolean true if they are same, otherwise false
     */
    public static boolean isSameRectFs(RectF[] ary1, RectF[] ary2) {
        if (null == ary1 || null == ary2) {
            return false;
        }
        if (ary1.length != ary2.length) {
            return false;
        }

        // Elements must be non-null, since each one's hashCode is called. Only hash codes are
        // compared, not the rectangles' fields.
        RectF rect1;
        RectF rect2;
        for (int i = 0; i < ary1.length; i++) {
            rect1 = ary1[i];
            rect2 = ary2[i];
            if (rect1.hashCode() != rect2.hashCode()) {
                return false;
            }
        }

        return true;
    }
}
