/*
 * Writes an error message and exception to Android's log under the OMIDLIB tag.
 */
package unnamed;

import android.util.Log;

public final class OmidLogger {
    public static void logError(String str, Exception exception) {
        OmidSettings.INSTANCE.getClass();
        Log.e("OMIDLIB", str, exception);
    }
}
