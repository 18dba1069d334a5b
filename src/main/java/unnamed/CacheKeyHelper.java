/*
 * Derives a string key and a cache-file path from Base64 encodings of their inputs, so arbitrary
 * text can become part of a name.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

public class CacheKeyHelper {
    public static String buildCacheKey(String str, int i, int i2) {
        try {
            // Flag 0 is Base64.DEFAULT, which wraps long output and ends with a line break, so the
            // key can contain newlines. A null str throws into the catch, which returns null.
            String encoded = Base64.encodeToString(str.getBytes(), 0);
            return encoded + "_" + i + "_" + i2;
        } catch (Throwable e) {
            Logger3.errorWithThrowable(CacheKeyHelper.class.getSimpleName(), "getCacheKey error", e);
            return null;
        }
    }

    public static String getCacheFilePath(Context context, String url) {
        return context.getApplicationContext().getCacheDir() + "/" + Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
