/*
 * Builder gathers what WebInterceptorImpl.init reads from its package-visible fields: the
 * application whose cache directory holds the files, the cache size in bytes, the cache rules and
 * a debug flag that turns on failure logs.
 */
package unnamed;

import android.app.Application;

/**
 * Settings of the member card's web resource cache (see WebInterceptorImpl).
 */
public class WebSdkConfig {
    private WebSdkConfig() {
    }

    public static class Builder {
        final Application application;
        long cacheSize;
        CacheConfig2 cacheConfig = new CacheConfig2();
        boolean debug;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setCacheConfig(CacheConfig2 cacheConfig) {
            // A null argument keeps the default config, so this setter never leaves the field
            // null.
            if (cacheConfig != null) {
                this.cacheConfig = cacheConfig;
            }
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
