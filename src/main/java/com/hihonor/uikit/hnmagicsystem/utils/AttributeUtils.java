package com.hihonor.uikit.hnmagicsystem.utils;

/**
 * Some utility classes for serializing property values.
 */
public class AttributeUtils {

    /**
     * int colorInt to "#AARRGGBB" String
     *
     * @param colorInt colorInt
     * @return "#AARRGGBB"
     */
    public static String toColorHexString(int colorInt) {
        // %08X pads to eight uppercase hex digits, and negative ints print in two's complement.
        // For example, 0x1F gives "#0000001F" and 0xFF0000FF gives "#FF0000FF".
        return String.format("#%08X", colorInt);
    }

    /**
     * int colors to "#AARRGGBB #AARRGGBB"
     *
     * @param colors colors
     * @return "#AARRGGBB #AARRGGBB"
     */
    public static String toColorHexString(int[] colors) {
        // Null and empty input both give this marker, never an empty string.
        if (colors == null || colors.length == 0) {
            return "null colors";
        }

        StringBuilder sb = new StringBuilder();
        for (int color : colors) {
            // Each entry is followed by a space, so the result ends with a trailing space.
            sb.append(toColorHexString(color)).append(" ");
        }
        return sb.toString();
    }

    /**
     * float values to "float float float"
     *
     * @param values float values
     * @return "float float float"
     */
    public static String toValues(float[] values) {
        if (values == null || values.length == 0) {
            return "null values";
        }

        StringBuilder sb = new StringBuilder();
        for (float value : values) {
            sb.append(value).append(" ");
        }
        return sb.toString();
    }
}
