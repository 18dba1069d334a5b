/*
 * Keeps a per-position, first-in-first-out cache of preloaded overseas picture-text ads so a
 * detail page can take a ready ad instead of loading one. preloadDetailAd loads a single ad and
 * appends it to the list for its position, dropping the oldest entries beyond ten. getCachedAd
 * hands out the head entry and removes it. Every read or change of the shared map happens under
 * one mutex. Expiry is checked lazily, on preload and on read, never by a timer.
 */
package com.hihonor.android.thememanager.ads.cache

import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd
import com.hihonor.android.thememanager.ads.data.AdvertisementEntity
import com.hihonor.android.thememanager.ads.loader.OverseaPictureTextAdLoader
import com.hihonor.android.thememanager.ads.oversea.utils.OverseaCpAdReportHelper
import com.hihonor.android.thememanager.grs.GrsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.LogUtil

object CpDetailAdCacheManager {

    /**
     * Fallback lifetime used only when an ad reports expirationTime 0: 58 × 60 × 1000 = 3,480,000
     * ms after loadTime.
     */
    private const val DEFAULT_CACHE_EXPIRE_MS = 58 * 60 * 1000L

    private const val TAG = "CpDetailAdCacheManager"

    // 最大缓存数量
    private const val MAX_CACHE_SIZE = 10

    // 缓存 Map：adPositionId -> List<CachedAd>
    @Volatile
    private var adCache = mutableMapOf<String, MutableList<CachedAd>>()

    /**
     * Serialises all access to adCache. The map and its lists are plain mutable collections, so
     * touching them outside this lock could race.
     */
    private val cacheMutex = Mutex()

    /**
     * 提前加载广告并缓存
     * 规则：
     * 1. adPositionId 为空时上报失败并返回
     * 2. 非中国地区才加载
     */
    suspend fun preloadDetailAd(adPositionId: String) {
        // A blank id reports a load failure with fixed codes, then returns before any load or
        // cache change.
        if (adPositionId.isBlank()) {
            OverseaCpAdReportHelper.reportOmFailOverSeaCpAdLoading("2", "400")
            LogUtil.warn(TAG, "preloadDetailAd: empty adPositionId")
            return
        }
        // China-region users never get preloaded ads, so their cache stays empty.
        if (GrsHelper.isChina()) {
            LogUtil.warn(TAG, "preloadDetailAd: china user, skip")
            return
        }

        try {
            LogUtil.info(TAG, "preloadDetailAd: start preloading for adPositionId=$adPositionId")

            val loader = OverseaPictureTextAdLoader()
            // Requests one ad; only the first element of the result is cached.
            val adList = loader.loadOverseaNativeAd(adPositionId, 1, 1, "cache", null, -1)

            val pictureTextAd = adList?.firstOrNull()
            if (pictureTextAd == null) {
                LogUtil.warn(TAG, "preloadDetailAd: load failed, adList is null or empty")
                return
            }

            // 缓存广告
            withContext(Dispatchers.IO) {
                // Pruning expired ads across all positions before the append keeps stale entries
                // from counting toward the ten-entry cap.
                cacheMutex.withLock {
                    // 清理过期缓存
                    cleanupExpiredCache()

                    // 初始化缓存队列
                    if (!adCache.containsKey(adPositionId)) {
                        adCache[adPositionId] = mutableListOf()
                    }

                    // 添加到缓存队列（队列末尾）
                    val cachedAd = CachedAd(
                        pictureTextAd = pictureTextAd,
                        adPositionId = adPositionId,
                        loadTime = System.currentTimeMillis()
                    )
                    adCache[adPositionId]!!.add(cachedAd)

                    // 检查缓存大小
                    while (adCache[adPositionId]!!.size > MAX_CACHE_SIZE) {
                        adCache[adPositionId]!!.removeAt(0)
                        LogUtil.info(TAG, "preloadDetailAd: cache full, removed oldest ad")
                    }

                    LogUtil.info(TAG, "preloadDetailAd: cache updated, adPositionId=$adPositionId, current size=${adCache[adPositionId]!!.size}")
                }
            }

            LogUtil.info(TAG, "preloadDetailAd: preload completed")

        } catch (e: Exception) {
            // Failures from the loader or the caching step are only logged, so the caller cannot
            // tell a failed preload from a successful one.
            LogUtil.error(TAG, "preloadDetailAd: exception: ${e.message}")
        }
    }

    /**
     * 获取缓存广告
     * 从缓存队列头部获取，获取后从缓存中移除
     */
    suspend fun getCachedAd(adPositionId: String): PictureTextExpressAd? = withContext(Dispatchers.IO) {
        return@withContext cacheMutex.withLock {
            val queue = adCache[adPositionId]
            if (queue == null || queue.isEmpty()) {
                LogUtil.info(TAG, "getCachedAd: cache not found for $adPositionId")
                return@withContext null
            }

            // 检查并移除过期缓存
            val iterator = queue.iterator()
            while (iterator.hasNext()) {
                val cachedAd = iterator.next()
                if (isCacheExpired(cachedAd)) {
                    LogUtil.info(TAG, "getCachedAd: cache expired, remove it")
                    iterator.remove()
                }
            }

            // 从队列头部获取并移除广告
            if (queue.isNotEmpty()) {
                // Removing on read means each cached ad is returned at most once.
                val cachedAd = queue.removeAt(0)
                LogUtil.info(TAG, "getCachedAd: use cached ad for $adPositionId, remaining size=${queue.size}")
                return@withContext cachedAd.pictureTextAd
            }

            LogUtil.info(TAG, "getCachedAd: cache not found for $adPositionId")
            null
        }
    }

    /**
     * 判断是否需要预加载
     * @param adConfig 广告配置，adLoadType 为 2 时需要预加载
     */
    fun shouldPreload(adConfig: AdvertisementEntity?): Boolean {
        if(adConfig == null){
            LogUtil.info(TAG, "shouldPreload: adConfig is null")
            return false
        }
        // A missing adLoadType counts as 0, so preloading is off unless the value is exactly 2.
        val adLoadType = adConfig.adLoadType ?: 0
        val shouldPreload = adLoadType == 2
        LogUtil.info(TAG, "shouldPreload: adLoadType=$adLoadType, shouldPreload=$shouldPreload")
        return shouldPreload
    }

    /**
     * 清理所有缓存
     */
    fun clearAllCache() {
        // runBlocking holds the calling thread until the mutex is free, so a call waits while a
        // preload or read holds the lock.
        runBlocking {
            cacheMutex.withLock {
                adCache.clear()
                LogUtil.info(TAG, "clearAllCache: all cleared")
            }
        }
    }

    /**
     * 获取当前缓存大小
     */
    suspend fun getCacheSize(adPositionId: String): Int = withContext(Dispatchers.IO) {
        // Counts expired entries too, because no expiry check runs here.
        cacheMutex.withLock {
            adCache[adPositionId]?.size ?: 0
        }
    }

    /**
     * 验证缓存是否可用
     */
    suspend fun hasValidCache(adPositionId: String): Boolean = withContext(Dispatchers.IO) {
        cacheMutex.withLock {
            val queue = adCache[adPositionId]
            if (queue.isNullOrEmpty()) {
                return@withLock false
            }

            // True if at least one entry is still live. Expired entries are left in place, so
            // getCacheSize may still count them.
            queue.any { cachedAd ->
                !isCacheExpired(cachedAd)
            }
        }
    }

    /**
     * 判断缓存是否过期
     */
    private fun isCacheExpired(cachedAd: CachedAd): Boolean {
        // A nonzero expirationTime is treated as seconds; zero switches to the load-time rule.
        val expirationTime = cachedAd.pictureTextAd.expirationTime

        if (expirationTime == 0L) {
            val elapsed = System.currentTimeMillis() - cachedAd.loadTime
            val isExpired = elapsed >= DEFAULT_CACHE_EXPIRE_MS
            LogUtil.info(TAG, "isCacheExpired: expirationTime=$expirationTime, use default timeout, elapsed=$elapsed, isExpired=$isExpired")
            return isExpired
        }

        val now = System.currentTimeMillis()
        // Seconds are converted to milliseconds before comparing. For example, expirationTime 5000
        // becomes 5,000,000 ms, so the ad is expired once now reaches that value.
        val isExpired = now >= expirationTime * 1000L
        LogUtil.info(TAG, "isCacheExpired: expirationTime=$expirationTime, now=$now, isExpired=$isExpired")
        return isExpired
    }

    /**
     * 清理过期缓存
     */
    private fun cleanupExpiredCache() {
        // Called only from preloadDetailAd while the mutex is held. It drops expired ads and then
        // removes any position whose list became empty.
        val entryIterator = adCache.entries.iterator()
        while (entryIterator.hasNext()) {
            val entry = entryIterator.next()
            val queueIterator = entry.value.iterator()
            while (queueIterator.hasNext()) {
                if (isCacheExpired(queueIterator.next())) {
                    LogUtil.info(TAG, "cleanupExpiredCache: removed expired ad for ${entry.key}")
                    queueIterator.remove()
                }
            }
            if (entry.value.isEmpty()) {
                LogUtil.info(TAG, "cleanupExpiredCache: removed empty adPositionId ${entry.key}")
                entryIterator.remove()
            }
        }
    }

    /**
     * 缓存广告数据
     */
    private data class CachedAd(
        val pictureTextAd: PictureTextExpressAd,
        val adPositionId: String,
        val loadTime: Long = System.currentTimeMillis()
    )

    /**
     * 广告展示回调
     */
    fun onAdShowed(adPositionId: String) {
        /**
         * Only logs; it does not change the cache.
         */
        LogUtil.info(TAG, "onAdShowed: adPositionId=$adPositionId")
    }
}
