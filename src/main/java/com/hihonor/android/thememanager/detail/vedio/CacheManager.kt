/*
 * Lazily builds one shared ExoPlayer disk cache for preview videos and drops it in releaseCache,
 * after which getInstance builds a fresh one in the same directory.
 */
package com.hihonor.android.thememanager.detail.vedio

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import java.io.File

object CacheManager {
    private val LOCK = ByteArray(0)

    @Volatile
    var instance: Cache? = null

    @JvmStatic
    fun getInstance(context: Context): Cache? {
        if (instance == null) {
            synchronized(LOCK) {
                // Rechecked under the lock so that two threads that both passed the outer check
                // cannot each open a SimpleCache on one folder, which ExoPlayer does not permit.
                if (instance == null) {
                    // The limit below is 209,715,200 bytes; once it is reached, the least recently
                    // used entries are evicted.
                    val file = File(FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir),
                        "exo_thememanager_cache")
                    // Cache is limited to 200 MB
                    instance = SimpleCache(file, LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024), StandaloneDatabaseProvider(context))
                }
            }
        }
        return instance
    }

    @JvmStatic
    fun releaseCache() {
        if (instance != null) {
            instance!!.release()
            instance = null
        }
    }
}
