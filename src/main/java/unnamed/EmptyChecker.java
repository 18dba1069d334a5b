package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Text checks of TimeRangeUtils: empty text, and a date text turned into epoch milliseconds.
 */
public final class EmptyChecker {
    private EmptyChecker() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Parses the text with the given format; text that does not parse gives 0.
     */
    public static long StringToMilliseconds(String text, SimpleDateFormat format) {
        try {
            return format.parse(text.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }
}
