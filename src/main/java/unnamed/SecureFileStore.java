/*
 * Stores one string in a hidden file named .android_data_hn_sec.bin and reads it back from up to
 * three places: the app's internal files directory, its external files directory and, when the app
 * holds all-files access, the shared external storage root. saveToAllStorage writes to each place
 * through writeFile. readFromAnyStorage tries the places in the same order through readFile and
 * returns the first non-empty content. Failures are logged and become an empty result or a skipped
 * write.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class SecureFileStore {
    public static String readFile(File dirf) {
        try {
            // A null directory, as getExternalFilesDir returns when external storage is
            // unavailable, reads as empty.
            if (dirf == null) {
                Log.e("ric", "readSFile data contain null");
                return "";
            }
            File f = new File(dirf, ".android_data_hn_sec.bin");
            if (!f.exists()) {
                Log.e("ric", "readSFile data not found.");
                return "";
            }
            try {
                InputStream inStream = new FileInputStream(f);
                String data;
                try {
                    // The buffer is sized by available() and filled by a single read call.
                    byte[] buffer = new byte[inStream.available()];
                    inStream.read(buffer);
                    data = new String(buffer, StandardCharsets.UTF_8);
                } catch (Throwable th) {
                    try {
                        inStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                inStream.close();
                return data;
            } catch (Throwable th) {
                // unreadable content is discarded
                Log.e("ric", "readSFile error, data error.");
                // After the file is deleted, readFromAnyStorage moves on to the next place, and a
                // later write recreates the file.
                if (f.exists()) {
                    f.delete();
                }
                return "";
            }
        } catch (Throwable th3) {
            ErrorLogger.log("readSFile error: ", "ric", th3);
            return "";
        }
    }

    public static void writeFile(String data, File dirf, boolean overWrite) {
        // Empty data or a missing directory makes the call a no-op.
        if (TextUtils.isEmpty(data) || dirf == null) {
            Log.e("ric", "writeSFile data contain null");
            return;
        }
        try {
            File f = new File(dirf, ".android_data_hn_sec.bin");
            // A missing file is created; an existing file is left untouched unless overWrite is
            // true.
            if (!f.exists()) {
                f.createNewFile();
            } else if (!overWrite) {
                return;
            }
            try {
                OutputStream outStream = new FileOutputStream(f);
                try {
                    // FileOutputStream opened without append replaces any earlier content, so the
                    // file holds just this string.
                    outStream.write(data.getBytes(StandardCharsets.UTF_8));
                } catch (Throwable th) {
                    try {
                        outStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                outStream.close();
            } catch (Throwable th) {
                Log.e("ric", "writeSFile error: " + th.getMessage());
            }
        } catch (Throwable th3) {
            ErrorLogger.log("writeSFile error: ", "ric", th3);
        }
    }

    public static void saveToAllStorage(Context context, boolean overWrite, String data) {
        try {
            boolean z = false;
            // Each of the three writes gets the negation of overWrite as its flag: with overWrite
            // false, existing files are replaced; with true, they are kept.
            writeFile(data, context.getFilesDir(), !overWrite);
            writeFile(data, context.getExternalFilesDir(null), !overWrite);
            // The shared storage root is written only when the app has all-files access.
            if (Environment.isExternalStorageManager()) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (!overWrite) {
                    z = true;
                }
                writeFile(data, externalStorageDirectory, z);
            }
        } catch (Throwable th) {
            ErrorLogger.log("handledd error: ", "ric", th);
        }
    }

    public static String readFromAnyStorage(Context context) {
        String result = "";
        try {
            result = readFile(context.getFilesDir());
            // Internal storage wins; the external places are read only while nothing non-empty has
            // been found.
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
            String result2 = readFile(context.getExternalFilesDir(null));
            if (TextUtils.isEmpty(result2)) {
                if (Environment.isExternalStorageManager()) {
                    result2 = readFile(Environment.getExternalStorageDirectory());
                }
            }
            return result2;
        } catch (Throwable th) {
            ErrorLogger.log("readdd error: ", "ric", th);
            return "";
        }
    }
}
