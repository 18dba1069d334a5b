package unnamed;

import android.util.Log;

/** Info logs joined from several parts. */
public final class JoinedLog {
    private static final String TAG = "JoinedLog";

    private JoinedLog() {
    }

    /** The parts joined in order under this class's tag; null parts print as "null". */
    public static void log(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.i(TAG, sb.toString());
    }

    public static void logWithNumber(String message, String tag, int number) {
        Log.i(tag, message + number);
    }

    public static void logWithDetail(String message, String detail, String tag) {
        Log.i(tag, message + detail);
    }
}
