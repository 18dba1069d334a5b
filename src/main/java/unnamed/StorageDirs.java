/*
 * Holds a process-wide download directory path that starts as the Download folder of shared
 * external storage.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

public class StorageDirs {
    private static String cacheDir = (Environment.getExternalStorageDirectory() + "/Download/");

    public static String getCacheDir() {
        return cacheDir;
    }

    public static void setExternalFilesDir(Context context) {
        try {
            // Switches to the app's own Download directory, whose path has no trailing slash,
            // unlike the default. If this fails, for example when no external files directory is
            // available, the old path stays.
            cacheDir = context.getExternalFilesDir("Download").getAbsolutePath();
        } catch (Exception e) {
            NetworkLogger.e("Util", "setCacheDir: ", e);
        }
    }
}
