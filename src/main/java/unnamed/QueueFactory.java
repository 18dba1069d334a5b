/*
 * Builds and starts a request queue backed by a disk cache store, using a default cache config
 * when no decoder is given.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public final class QueueFactory {
    @NonNull
    public static RequestQueue create(Context context, ResponseDecoder decoder) {
        DiskCacheStore cacheStore;
        CacheConfigWrapper cacheConfig;
        // A null decoder is replaced by CacheDefaults with both arguments null rather than
        // rejected.
        if (decoder == null) {
            cacheConfig = new CacheConfigWrapper(new CacheDefaults(null, null));
        } else {
            cacheConfig = new CacheConfigWrapper(decoder);
        }
        Context applicationContext = context.getApplicationContext();
        DiskCache diskBasedCache = new DiskCache(applicationContext);
        cacheStore = new DiskCacheStore(diskBasedCache, 5242880);
        RequestQueue requestQueue = new RequestQueue(cacheStore, cacheConfig, 4);
        requestQueue.start();
        return requestQueue;
    }
}
