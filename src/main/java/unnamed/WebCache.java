/*
 * Collects the web resource cache's settings in Builder, whose setters each return the builder so
 * calls chain. The builder itself is what WebCacheManager.init keeps, and interceptRequest reads
 * its package-visible fields directly.
 */
package unnamed;

import android.content.Context;

import com.wx.desktop.bathmos.data.cache.CacheExtensionConfig;

/** Settings of the web resource cache (see WebCacheManager). */
public final class WebCache {
    private WebCache() {
    }

    public static class Builder {
        final Context context;
        long cacheSize;
        boolean debug;
        String assetsDir;
        CacheExtensionConfig extensionConfig = new CacheExtensionConfig();

        public Builder(Context context) {
            // Keeps the application context rather than the one passed in, so settings held by the
            // singleton manager do not keep a passed activity alive.
            this.context = context.getApplicationContext();
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAssetsDir(String assetsDir) {
            this.assetsDir = assetsDir;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig extensionConfig) {
            this.extensionConfig = extensionConfig;
            return this;
        }
    }
}
