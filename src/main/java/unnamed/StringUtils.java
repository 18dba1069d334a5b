package unnamed;

import android.graphics.Point;

/** Null-safe string checks (a null string contains, equals and ends with nothing but null) and small parsers. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.toString().equals(b.toString());
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean contains(CharSequence str, CharSequence search) {
        return str != null && search != null && str.toString().contains(search);
    }

    public static boolean endsWithIgnoreCase(String str, String suffix) {
        if (str == null || suffix == null) {
            return str == null && suffix == null;
        }
        int offset = str.length() - suffix.length();
        return offset >= 0 && str.regionMatches(true, offset, suffix, 0, suffix.length());
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** The text with the number after it, e.g. "parseChargeType CHARGE_SLOW : 3". */
    public static String formatIntSuffix(int value, String prefix) {
        return prefix + value;
    }

    public static String describeException(String prefix, Throwable e) {
        return prefix + (e == null ? "null" : e.getClass().getSimpleName() + ": " + e.getMessage());
    }

    /** An "x,y" config value as a point, or null when it is not two integers. */
    public static Point parsePositionConfig(String config) {
        if (config == null) {
            return null;
        }
        String[] parts = config.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new Point(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The last six characters of str; str itself when null or shorter. */
    public static String getLastSixChars(String str) {
        return str == null || str.length() <= 6 ? str : str.substring(str.length() - 6);
    }
}
