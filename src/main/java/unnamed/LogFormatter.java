package unnamed;

import android.util.Log;

import java.util.regex.Pattern;

/**
 * Log texts that keep secrets out of the log: values of token fields in a JSON text become "***"
 * (redactToken); forLog also hides account and open ids, passwords and keys.
 */
public final class LogFormatter {
    private static final Pattern TOKEN = Pattern.compile(
            "(\"[^\"]*token[^\"]*\"\\s*:\\s*)(\"[^\"]*\"|[^,}\\]\\s]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern SECRET = Pattern.compile(
            "(\"[^\"]*(?:token|openid|accountid|password|secret|key)[^\"]*\"\\s*:\\s*)(\"[^\"]*\"|[^,}\\]\\s]+)",
            Pattern.CASE_INSENSITIVE);

    private LogFormatter() {
    }

    public static String redactToken(String json) {
        return json == null ? "null" : TOKEN.matcher(json).replaceAll("$1\"***\"");
    }

    public static String forLog(String text) {
        return text == null ? "null" : SECRET.matcher(text).replaceAll("$1\"***\"");
    }

    public static void logPair(String first, int firstValue, String second, int secondValue, String tag) {
        Log.i(tag, first + firstValue + second + secondValue);
    }

    public static void logValue(String prefix, String tag, Object value) {
        Log.i(tag, prefix + value);
    }

    /**
     * "a" + first + "b" + second + "c": the last label is left open for the caller's next value.
     */
    public static String joinFlags(String a, String b, String c, boolean first, boolean second) {
        return a + first + b + second + c;
    }
}
