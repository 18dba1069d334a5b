/*
 * Static number helpers. The parse methods return the given default for null, empty or malformed
 * strings and log the malformed case. randomInt draws from a strong SecureRandom made once at
 * class load. safeLongToInt narrows a long to int and returns 0 when the value does not fit.
 */
package unnamed;

import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class MathUtils3 {
    /**
     * Stays null if getInstanceStrong finds no algorithm; the failure is only logged, and
     * randomInt then returns 0.
     */
    private static SecureRandom secureRandom;

    static {
        try {
            secureRandom = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            LogUtil2.error("MathUtils", "Create secureRandom causeException : " + LogUtil2.printException(e));
        }
    }

    private MathUtils3() {
    }

    public static double parseDouble(String value, double defValue) {
        // Null and empty strings return defValue at once with no log line; only strings that fail
        // to parse are logged.
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException ex) {
            LogUtil2.info("MathUtils", "parseDouble NumberFormatException: " + LogUtil2.printException(ex));
            return defValue;
        }
    }

    public static int parseInt(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            LogUtil2.info("MathUtils", "parseInt NumberFormatException: " + LogUtil2.printException(ex));
            return defValue;
        }
    }

    public static long parseLong(String value, long defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ex) {
            LogUtil2.info("MathUtils", "parseLong NumberFormatException: " + LogUtil2.printException(ex));
            return defValue;
        }
    }

    public static int randomInt(int v) {
        Random random = secureRandom;
        if (random != null) {
            // The result lies in 0..v-1; a v of zero or less makes nextInt throw
            // IllegalArgumentException.
            return random.nextInt(v);
        }
        return 0;
    }

    public static int safeLongToInt(long value) {
        // Out-of-range values become 0 instead of wrapping: 2147483648L gives 0, where a plain
        // cast would give -2147483648.
        if (value > 2147483647L || value < -2147483648L) {
            return 0;
        }
        return (int) value;
    }
}
