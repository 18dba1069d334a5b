/*
 * Writes verbose log lines tagged "Ads" only when Log2.isLoggable(2) holds and the verboseLogging
 * debug flag is set. Messages over 4000 characters are split by the shared splitter: the first
 * piece is tagged "Ads" and the rest "Ads-cont".
 */
package unnamed;

import android.util.Log;

/**
 * 使用 Log.v() 以 "Ads" 标签记录日志，超过 4000 个字符的消息分段输出。
 */
public final class AdLog
extends Log2 {

    public static final int DEFAULT_VALUE = 0;

    /**
     * 使用 [Log.v] 来记录传递的指定消息。
     */
    public static void log(String string) {
        if (!isEnabled()) {
            return;
        }
        // A null message skips splitting and goes to Log.v unchanged.
        if (string != null && string.length() > 4000) {
            boolean bl = true;
            for (String string2 : Log2.splitter.split(string)) {
                if (bl) {
                    Log.v("Ads", string2);
                } else {
                    Log.v("Ads-cont", string2);
                }
                bl = false;
            }
        } else {
            Log.v("Ads", string);
        }
    }

    public static void logWithThrowable(String string, Throwable throwable) {
        if (isEnabled()) {
            Log.v("Ads", string, throwable);
        }
    }

    public static boolean isEnabled() {
        return Log2.isLoggable(2) && ((Boolean)DebugFlags.verboseLogging.get()).booleanValue();
    }
}
