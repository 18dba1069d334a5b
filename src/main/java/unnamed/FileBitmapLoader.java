/*
 * Loads a bitmap for a URL from a local cache file and decodes it at reduced resolution when a
 * smaller size is requested. getBitmap maps the URL to a path through CacheKeyHelper, reads only
 * the image bounds first, chooses a sample size from them and then decodes the pixels. putBitmap
 * stores nothing, so this loader only reads files written elsewhere.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

/**
 * 将文件解析成Bitmap
 **/
@NBSInstrumented
public class FileBitmapLoader implements BitmapCache4 {
    private final Context context;

    /**
     * Keeps the application context rather than the one passed in, and throws if either is null.
     */
    public FileBitmapLoader(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            Logger3.error(getClass().getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap getBitmap(String url, int reqWidth, int reqHeight) {
        String cacheFilePath = CacheKeyHelper.getCacheFilePath(this.context, url);
        File file = new File(cacheFilePath);
        // A missing or zero-length file returns null without any decode attempt.
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        Bitmap decodeFile;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels. The
            // second pass reuses the same options with that flag cleared.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(cacheFilePath, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(reqWidth, reqHeight, options);
            decodeFile = NBSBitmapFactoryInstrumentation.decodeFile(cacheFilePath, options);
        } catch (Throwable th) {
            LogHelper2.log("decodeFile error, ", getClass().getSimpleName(), th);
            decodeFile = null;
        }
        return decodeFile;
    }

    @Override
    public void putBitmap(String key, int width, int height, Bitmap bitmap) {
    }

    /**
     * Stays 1 when either requested dimension is 0 or the image already fits. Otherwise it takes
     * the smaller of the rounded width and height ratios, e.g. 4000x3000 for 1000x1000 gives
     * min(4, 3) = 3, and 1100x100 for 1000x1000 gives min(1, 0) = 0.
     */
    private int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int sampleSize = 1;
        if (!(reqWidth == 0 || reqHeight == 0) && (options.outWidth > reqWidth || options.outHeight > reqHeight)) {
            sampleSize = Math.min(Math.round(((float) options.outWidth) / ((float) reqWidth)), Math.round(((float) options.outHeight) / ((float) reqHeight)));
        }
        return sampleSize;
    }

}
