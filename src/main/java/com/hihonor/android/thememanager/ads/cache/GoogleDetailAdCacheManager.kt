/*
 * Keeps an in-memory, per-position queue of preloaded Google native ads so that detail pages can
 * show an ad without waiting for a load. preloadDetailAd loads one ad and then, while holding
 * cacheMutex, drops expired ads across all positions, appends the new ad and destroys the oldest
 * ones beyond three. getCachedAd hands out the oldest unexpired ad and removes it from the queue,
 * so each cached ad is given out at most once. hasValidCache and getCacheSize only read the cache.
 * Every access to adCache goes through cacheMutex; clearAllCache takes it through runBlocking.
 */
package com.hihonor.android.thememanager.ads.cache

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.hihonor.android.thememanager.ads.AdEventListener
import com.hihonor.android.thememanager.ads.data.AdvertisementEntity
import com.hihonor.android.thememanager.ads.loader.GoogleNativeAdLoader
import com.hihonor.android.thememanager.grs.GrsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.ErrorLogger
import unnamed.LogUtil

/**
 * Google原生广告横版卡片预加载缓存管理器
 * 支持多广告缓存（最多保留3个），缓存时间58分钟
 *
 * 展示逻辑：
 * 1. 从缓存中依次展示广告（每次使用后从缓存移除）
 * 2. 缓存只保留最新的3个广告，多余的销毁并移除
 */
object GoogleDetailAdCacheManager {
    private const val TAG = "GoogleDetailAdCacheManager"

    // 缓存的广告数据
    private data class CachedAd(
        val nativeAd: NativeAd,
        val loadTime: Long,  // 加载时间（毫秒）
        val adPositionId: String
    )

    // 按广告位ID存储多个广告缓存列表，访问需持有 cacheMutex
    // adPositionId -> List<CachedAd>
    @Volatile
    private var adCache: MutableMap<String, MutableList<CachedAd>> = mutableMapOf()

    // 线程安全的互斥锁
    private val cacheMutex = Mutex()

    // 最大缓存数量
    private const val MAX_CACHE_SIZE = 3

    // 缓存过期时间：58分钟
    private const val CACHE_EXPIRE_MS = 58 * 60 * 1000L

    /**
     * 获取当前缓存数量
     */
    suspend fun getCacheSize(adPositionId: String): Int = withContext(Dispatchers.IO) {
        // Expiry is not checked here, so the count includes stale ads: a list holding one fresh ad
        // and one expired ad returns 2.
        cacheMutex.withLock {
            adCache[adPositionId]?.size ?: 0
        }
    }

    /**
     * 获取缓存的广告
     * 每次调用获取最早添加的一个未过期广告，并从缓存中移除
     *
     * @param adPositionId 广告位ID
     * @return 缓存的NativeAd，如果缓存为空或已过期则返回null
     */
    suspend fun getCachedAd(adPositionId: String): NativeAd? = withContext(Dispatchers.IO) {
        // Only this position's expired ads are pruned here; stale ads under other positions stay
        // until the next preloadDetailAd runs cleanupExpiredCache.
        cacheMutex.withLock {
            val cachedList = adCache[adPositionId]
            if (cachedList.isNullOrEmpty()) {
                LogUtil.info(TAG, "getCachedAd: cache not found for $adPositionId")
                return@withLock null
            }

            // 清理过期的缓存
            val iterator = cachedList.iterator()
            while (iterator.hasNext()) {
                val cachedAd = iterator.next()
                // For example, an ad loaded 58 minutes or more ago counts as expired and is
                // destroyed before anything is handed out.
                if (isCacheExpired(cachedAd)) {
                    LogUtil.info(TAG, "getCachedAd: cache expired, remove it")
                    try {
                        // A failing destroy is only logged, so the entry is still removed from the
                        // list.
                        cachedAd.nativeAd.destroy()
                    } catch (e: Exception) {
                        LogUtil.warn(TAG, "destroy expired ad error: ${e.message}")
                    }
                    iterator.remove()
                }
            }

            // The list is checked again because pruning can empty it; the empty list stays in the
            // map until cleanupExpiredCache removes the key.
            if (cachedList.isEmpty()) {
                LogUtil.info(TAG, "getCachedAd: cache not found for $adPositionId")
                return@withLock null
            }

            // 获取最早添加的一个广告并从缓存中移除
            val cachedAd = cachedList.removeAt(0)
            // The returned ad is no longer in the cache, so clearAllCache and later trimming will
            // not destroy it; the caller now owns it.
            val remainingSize = cachedList.size
            LogUtil.info(TAG, "getCachedAd: use cached ad for $adPositionId, remaining size=$remainingSize")
            cachedAd.nativeAd
        }
    }

    /**
     * 检查是否存在有效缓存
     */
    suspend fun hasValidCache(adPositionId: String): Boolean = withContext(Dispatchers.IO) {
        // Expired ads are counted but not removed here, and the lock is released on return, so a
        // true result does not guarantee that a later getCachedAd call returns an ad.
        cacheMutex.withLock {
            val cachedList = adCache[adPositionId]
            if (cachedList.isNullOrEmpty()) {
                return@withLock false
            }
            // 检查列表中是否至少有一个未过期的缓存
            cachedList.any { !isCacheExpired(it) }
        }
    }

    /**
     * 预加载详情页广告
     * 新广告会添加到缓存列表中，缓存只保留最新的3个
     *
     * @param adPositionId 广告位ID
     * @param context 用于加载广告的Context
     * @param adEventListener 广告事件监听器（可选）
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun preloadDetailAd(adPositionId: String, context: Context, adEventListener: AdEventListener? = null) {
        // A blank position ID returns before any load, and no cache key is created for it.
        if (adPositionId.isBlank()) {
            LogUtil.warn(TAG, "preloadDetailAd: empty adPositionId")
            return
        }

        // 中国区不加载广告
        if (GrsHelper.isChina()) {
            LogUtil.warn(TAG, "preloadDetailAd: china user, skip")
            return
        }

        try {
            LogUtil.info(TAG, "preloadDetailAd: start preloading for adPositionId=$adPositionId,")

            val googleNativeAdLoader = GoogleNativeAdLoader()

            // The load runs outside cacheMutex, so several preloads can load at the same time;
            // only the cache update below is serialized.
            val result = googleNativeAdLoader.loadNativeHorizontalcardAd(adPositionId, context, adEventListener)

            val nativeAd = result?.nativeAd
            // When the load fails, the cache is left untouched and stale entries are not cleaned
            // up.
            if (nativeAd == null) {
                LogUtil.warn(TAG, "preloadDetailAd: load failed, nativeAd is null")
                return
            }

            // 缓存新广告，并清理过期的缓存
            withContext(Dispatchers.IO) {
                // Cleanup, append and trimming happen under one lock, so readers never see a list
                // holding more than three ads.
                cacheMutex.withLock {
                    // 先清理所有过期的缓存
                    cleanupExpiredCache()

                    // cleanupExpiredCache may have just removed this key because its list became
                    // empty, so the list is created again if needed.
                    if (adCache[adPositionId] == null) {
                        adCache[adPositionId] = mutableListOf()
                    }

                    val newCachedAd = CachedAd(
                        nativeAd = nativeAd,
                        loadTime = System.currentTimeMillis(),
                        adPositionId = adPositionId
                    )

                    // 添加新广告到缓存列表
                    adCache[adPositionId]!!.add(newCachedAd)

                    // 如果缓存数量超过3个，销毁最旧的广告
                    while (adCache[adPositionId]!!.size > MAX_CACHE_SIZE) {
                        // Index 0 holds the oldest ad. With three ads cached, adding a fourth
                        // makes the size 4, and one pass removes and destroys the oldest, leaving
                        // 3.
                        val oldestAd = adCache[adPositionId]!!.removeAt(0)
                        LogUtil.info(TAG, "preloadDetailAd: cache full, removed oldest ad")
                        try {
                            oldestAd.nativeAd.destroy()
                        } catch (e: Exception) {
                            LogUtil.warn(TAG, "destroy old ad error: ${e.message}")
                        }
                    }

                    LogUtil.info(TAG, "preloadDetailAd: cache updated, adPositionId=$adPositionId, current size=${adCache[adPositionId]!!.size}")
                }
            }

            LogUtil.info(TAG, "preloadDetailAd: preload completed")
        } catch (e: Exception) {
            // Any exception, including one from the loader, is logged and swallowed, so callers
            // cannot tell a failed preload from a successful one.
            ErrorLogger.logError("preloadDetailAd: exception: ", e.message, TAG)
        }
    }

    /**
     * 检查缓存是否过期
     */
    private fun isCacheExpired(cachedAd: CachedAd): Boolean {
        val currentTime = System.currentTimeMillis()
        // Age is measured on the wall clock. With CACHE_EXPIRE_MS equal to 3,480,000, an ad loaded
        // at time 0 counts as expired from 3,480,000 ms onward.
        return (currentTime - cachedAd.loadTime) >= CACHE_EXPIRE_MS
    }

    /**
     * 清理所有过期的缓存
     * 在添加新缓存时执行
     * 注意：调用前必须持有cacheMutex锁
     */
    private fun cleanupExpiredCache() {
        // Removal uses iterators for both the map and each list, so entries can be removed during
        // the walk without a ConcurrentModificationException.
        val iterator = adCache.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val cachedList = entry.value
            val itemIterator = cachedList.iterator()

            while (itemIterator.hasNext()) {
                val cachedAd = itemIterator.next()
                if (isCacheExpired(cachedAd)) {
                    LogUtil.info(TAG, "cleanupExpiredCache: removed expired ad for ${entry.key}")
                    try {
                        cachedAd.nativeAd.destroy()
                    } catch (e: Exception) {
                        LogUtil.warn(TAG, "destroy expired ad error: ${e.message}")
                    }
                    itemIterator.remove()
                }
            }

            // 如果列表为空，移除该key
            if (cachedList.isEmpty()) {
                LogUtil.info(TAG, "cleanupExpiredCache: removed empty adPositionId ${entry.key}")
                // Removing empty keys lets getCachedAd and hasValidCache take their early
                // null-or-empty return for that position.
                iterator.remove()
            }
        }
    }

    /**
     * 清除所有缓存，并销毁所有广告资源。
     * 内部会获取 cacheMutex 锁。
     */
    fun clearAllCache() {
        // runBlocking blocks the calling thread until the lock is free and every ad has been
        // destroyed.
        runBlocking {
            cacheMutex.withLock {
                // 销毁所有广告资源
                adCache.values.forEach { cachedList ->
                    cachedList.forEach { cachedAd ->
                        try {
                            cachedAd.nativeAd.destroy()
                        } catch (e: Exception) {
                            LogUtil.warn(TAG, "destroy ad error: ${e.message}")
                        }
                    }
                }
                // The map is cleared only after every ad is destroyed, so no cached ad is dropped
                // without a destroy call.
                adCache.clear()
                LogUtil.info(TAG, "clearAllCache: all cleared")
            }
        }
    }

    /**
     * 广告展示后的回调
     *
     * @param adPositionId 广告位ID
     */
    fun onAdShowed(adPositionId: String) {
        // This only logs; the cache is not changed, because getCachedAd already removed the shown
        // ad.
        LogUtil.info(TAG, "onAdShowed: adPositionId=$adPositionId")
    }

    /**
     * 检查是否需要预加载详情页广告
     * adLoadType == 2 时需要预加载
     *
     * @param adConfig 详情页广告配置实体
     * @return true 需要预加载，false 不需要
     */
    fun shouldPreload(adConfig: AdvertisementEntity?): Boolean {
        if (adConfig == null) {
            LogUtil.info(TAG, "shouldPreload: adConfig is null")
            return false
        }

        // A null adLoadType is treated as 0, so only an explicit value of 2 turns preloading on.
        val adLoadType = adConfig.adLoadType ?: 0
        val shouldPreload = adLoadType == 2

        LogUtil.info(TAG, "shouldPreload: adLoadType=$adLoadType, shouldPreload=$shouldPreload")

        return shouldPreload
    }
}
