package unnamed;

import android.util.Log;

/** Info logs made of labels and their values. */
public final class PairLogHelper {
    private PairLogHelper() {
    }

    public static void log(String label, String value, String tag) {
        Log.i(tag, label + value);
    }

    public static void logTwoValues(String label, int value, String label2, int value2, String tag) {
        Log.i(tag, label + value + label2 + value2);
    }
}
