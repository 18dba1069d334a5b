/*
 * Static helpers that decode a Bitmap from a path, a stream or a FileWrapper through the
 * instrumented BitmapFactory wrapper. When useSDCard is set, path-based calls read the file
 * through FileIo or FileWrapper. Otherwise they prefix the external storage root onto the path,
 * but only when a system resource path is set and the path does not contain it. Failures are
 * logged and give a null result, and the stream variants close the stream they receive whatever
 * the outcome.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class BitmapDecoder {
    public BitmapDecoder() {
    }

    public static Bitmap decodeFile(String path, boolean useSDCard, Context context, String uniqueId) {
        if (TextUtils.isEmpty(path))
            return null;
        if (useSDCard) {
            // With useSDCard the whole file is read into memory and decoded from bytes. This
            // branch sits outside the try, so errors from reading or decoding reach the caller
            // instead of being logged.
            byte[] buffer = getBuffer(path, context, uniqueId);
            return NBSBitmapFactoryInstrumentation.decodeByteArray(buffer, 0, buffer.length);
        }
        try {
            // Example: with a storage root of /storage/emulated/0, the path /Themes/a.png becomes
            // /storage/emulated/0/Themes/a.png. A path already under the root, or one that
            // contains the system resource path, is left as is.
            if (!TextUtils.isEmpty(SystemResConfig.mSystemResPath) && !path.contains(SystemResConfig.mSystemResPath)) {
                String sdcardPath = Environment.getExternalStorageDirectory().getCanonicalPath();
                if (!path.startsWith(sdcardPath))
                    path = sdcardPath + path;
            }
            return NBSBitmapFactoryInstrumentation.decodeFile(path);
        } catch (Throwable thr) {
            AbstractLogger instance = AbstractLogger.getInstance();
            AbstractLogger.logError(thr, new StringBuilder("decodeFile1 e = "), instance, "MyBitmapFactory");
        }
        return null;
    }

    /**
     * Only OutOfMemoryError is caught and logged. The finally block closes the stream on every
     * path, so callers must not read it again, and other exceptions still propagate after the
     * close.
     */
    public static Bitmap decodeStream(InputStream inputStream, Rect rect, BitmapFactory.Options options) {
        if (inputStream == null)
            return null;
        try {
            return NBSBitmapFactoryInstrumentation.decodeStream(inputStream, rect, options);
        } catch (OutOfMemoryError e) {
            AbstractLogger.getInstance().e("MyBitmapFactory", "decodeStream error" + e.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("MyBitmapFactory", "close inputStream failed");
            }
        }
        return null;
    }

    /**
     * Decodes the stream at half size and closes it.
     *
     * @param inputStream inputStream
     * @return Bitmap
     */
    public static Bitmap decodeStream(InputStream inputStream) {
        if (inputStream == null)
            return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each dimension, so a 1000x800 image decodes to 500x400,
            // about a quarter of the pixel memory.
            options.inSampleSize = 2;
            return NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, options);
        } catch (OutOfMemoryError e) {
            Log.e("MyBitmapFactory", "decodeStream failed");
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("MyBitmapFactory", "close inputStream failed");
            }
        }
        return null;
    }

    public static Bitmap decodeFile(String path, boolean useSDCard, Context context, String uniqueId, BitmapFactory.Options options) {
        if (TextUtils.isEmpty(path))
            return null;
        if (useSDCard)
            try {
                // decodeStream closes the FileWrapper's stream. Any Throwable, including one
                // raised while opening the file, is logged and yields null.
                return decodeStream(new FileWrapper(path, true, context, uniqueId).getInputStream(), null, options);
            } catch (Throwable thr) {
                AbstractLogger instance = AbstractLogger.getInstance();
                AbstractLogger.logError(thr, new StringBuilder("useSdcard decodeFile e = "), instance, "MyBitmapFactory");
                return null;
            }
        try {
            if (!TextUtils.isEmpty(SystemResConfig.mSystemResPath) && !path.contains(SystemResConfig.mSystemResPath)) {
                String sdcardPath = Environment.getExternalStorageDirectory().getCanonicalPath();
                if (!path.startsWith(sdcardPath))
                    path = sdcardPath + path;
            }
            // Unlike the other path overload, a missing file returns null before any decoding is
            // attempted.
            if (!(new File(path)).exists())
                return null;
            return NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        } catch (Throwable thr) {
            AbstractLogger instance = AbstractLogger.getInstance();
            AbstractLogger.logError(thr, new StringBuilder("decodeFile2 e = "), instance, "MyBitmapFactory");
        }
        return null;
    }

    /**
     * A wrapper that holds a File is decoded from its canonical path. Otherwise its stream is
     * decoded at full size with no options.
     */
    public static Bitmap decodeFile(FileWrapper file) {
        if (file.file != null)
            try {
                return NBSBitmapFactoryInstrumentation.decodeFile(file.file.getCanonicalPath());
            } catch (Throwable thr) {
                AbstractLogger instance = AbstractLogger.getInstance();
                AbstractLogger.logError(thr, new StringBuilder("decodeFile3 e = "), instance, "MyBitmapFactory");
            }
        else
            try {
                return decodeStream(file.getInputStream(), null, null);
            } catch (Throwable thr) {
                AbstractLogger instance = AbstractLogger.getInstance();
                AbstractLogger.logError(thr, new StringBuilder("decodeFile3 e = "), instance, "MyBitmapFactory");
            }
        return null;
    }

    private static byte[] getBuffer(String path, Context context, String uniqueId) {
        return FileIo.readFromFile(context, uniqueId, path);
    }
}
