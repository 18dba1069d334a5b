package unnamed;

import android.util.Log;

/** Info logs made of labels and their values. */
public final class PairLogger {
    private PairLogger() {
    }

    public static void log(String label, String value, String label2, String value2, String tag) {
        Log.i(tag, label + value + label2 + value2);
    }

    public static void logJoined(String label, String value, String tag) {
        Log.i(tag, label + value);
    }
}
