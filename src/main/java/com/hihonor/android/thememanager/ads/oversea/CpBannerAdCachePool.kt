/*
 * Keeps an in-memory queue of loaded banner ads for each ad unit id, all behind one read-write
 * lock, and fills it with background loads. preload registers a deferred in inFlightJobs and loads
 * on an IO scope; awaitPreload waits on that deferred up to a timeout, then takes an ad through
 * get. Every write path drops and releases expired entries first, and get serves the oldest ad.
 */
package com.hihonor.android.thememanager.ads.oversea

import android.content.Context
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd
import com.hihonor.android.thememanager.ads.NativeAdconfigManager
import com.hihonor.android.thememanager.ads.loader.OverseaPictureTextAdLoader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.LogUtil2

/**
 * CP-BANNER 广告池
 *
 * - Banner 广告缓存读写（get/put）
 * - 进程内预加载（preload）
 *
 * - 广告池按 [adUnitId] 隔离，多广告存储
 */
object CpBannerAdCachePool {

    private const val TAG = "CpBannerAdCachePool"

    /** Banner 广告缓存有效期（1 小时），仅作兜底 */
    private const val CACHE_EXPIRE_MS = 60 * 60 * 1000L

    /**
     * LinkedHashMap is not thread-safe, so every access goes through lock; each list keeps
     * insertion order, oldest first.
     */
    private val cachePool = LinkedHashMap<String, MutableList<CachedAd>>()
    private val lock = ReentrantReadWriteLock()

    /** 缓存条目：广告实例 + 结构化加载时间戳（兜底用） */
    private data class CachedAd(
        val ad: PictureTextExpressAd,
        val loadTime: Long
    )

    /** SDK expirationTime 优先，0 时 fallback 到结构化 loadTime + TTL */
    private fun isExpired(cached: CachedAd): Boolean {
        val expirationTime = cached.ad.expirationTime
        return if (expirationTime > 0) {
            // expirationTime is treated as seconds and multiplied by 1000 to compare with the
            // millisecond clock; a value of 0 or less falls back to loadTime plus one hour.
            System.currentTimeMillis() >= expirationTime * 1000L
        } else {
            (System.currentTimeMillis() - cached.loadTime) >= CACHE_EXPIRE_MS
        }
    }

    /**
     * 获取缓存广告，命中后将该广告从池中移除。
     *
     * @return 命中返回 [PictureTextExpressAd]，否则 null。
     */
    suspend fun get(adUnitId: String): PictureTextExpressAd? {
        // A write lock is needed even for reading because expired entries and the served head are
        // removed here.
        lock.write {
            val pool = cachePool[adUnitId] ?: return null
            if (pool.isEmpty()) return null

            // Expired ads are released and dropped before choosing, so a stale ad is never
            // returned.
            removeExpiredInternal(pool)
            if (pool.isEmpty()) {
                cachePool.remove(adUnitId)
                return null
            }
            // The returned ad leaves the pool, so clearAll and expiry cleanup no longer release
            // it.
            val cached = pool.removeAt(0)
            if (pool.isEmpty()) {
                cachePool.remove(adUnitId)
            }
            LogUtil2.info(TAG, "get cache hit: $adUnitId, remaining: ${pool.size}")
            return cached.ad
        }
    }

    /**
     * 检查是否有可用的缓存广告（不消费）
     */
    fun hasValid(adUnitId: String): Boolean {
        lock.read {
            // A read lock is enough because nothing is removed; expired entries stay until a write
            // path runs. An unknown id gives false.
            return cachePool[adUnitId]?.any { !isExpired(it) } == true
        }
    }

    suspend fun put(adUnitId: String, ad: PictureTextExpressAd) {
        lock.write {
            val pool = cachePool.getOrPut(adUnitId) { mutableListOf() }
            removeExpiredInternal(pool)
            pool.add(CachedAd(ad, System.currentTimeMillis()))
            LogUtil2.info(TAG, "put cache: $adUnitId, expireAt: ${ad.expirationTime}, poolSize: ${pool.size}")
        }
    }

    /**
     * Same steps as put but callable outside a coroutine; both block on the same lock.
     */
    fun putSync(adUnitId: String, ad: PictureTextExpressAd) {
        lock.write {
            val pool = cachePool.getOrPut(adUnitId) { mutableListOf() }
            removeExpiredInternal(pool)
            pool.add(CachedAd(ad, System.currentTimeMillis()))
            LogUtil2.info(TAG, "putSync cache: $adUnitId, expireAt: ${ad.expirationTime}, poolSize: ${pool.size}")
        }
    }

    /**
     * 清理所有过期广告（按 [isExpired] 判定，SDK expirationTime 优先）
     */
    suspend fun removeExpired() {
        lock.write {
            val emptyKeys = mutableListOf<String>()
            // Empty keys are collected and removed after the loop so the map is not changed while
            // it is being iterated.
            cachePool.forEach { (key, pool) ->
                removeExpiredInternal(pool)
                if (pool.isEmpty()) emptyKeys.add(key)
            }
            emptyKeys.forEach { cachePool.remove(it) }
            if (emptyKeys.isNotEmpty()) LogUtil2.info(TAG, "removeExpired cleaned ${emptyKeys.size} empty pools")
        }
    }

    private fun removeExpiredInternal(pool: MutableList<CachedAd>) {
        // Expired entries are copied out first so each is released before it is removed from the
        // list.
        val expired = pool.filter { isExpired(it) }
        // 显式释放过期广告
        expired.forEach { it.ad.release() }
        pool.removeAll(expired)
    }

    /**
     * 清空所有缓存广告并释放。
     */
    fun clearAll() {
        lock.write {
            // Releases every ad, unexpired ones included, then forgets all ids.
            cachePool.forEach { (_, pool) ->
                pool.forEach { it.ad.release() }
            }
            cachePool.clear()
            LogUtil2.info(TAG, "clearAll")
        }
    }

    // region 进程内预加载

    private val loaderScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds one deferred per id; a second preload for the same id replaces the entry.
     */
    private val inFlightJobs = ConcurrentHashMap<String, CompletableDeferred<Unit>>()

    fun preload(adUnitId: String, context: Context, bannerAdvertisingRatioType: Int?) {
        val deferred = CompletableDeferred<Unit>()
        inFlightJobs[adUnitId] = deferred
        loaderScope.launch {
            try {
                // Skipping still reaches finally, so waiters are released at once.
                if (hasValid(adUnitId)) {
                    LogUtil2.info(TAG, "preload skip, cache has valid ad: $adUnitId")
                    return@launch
                }
                val loader = OverseaPictureTextAdLoader()
                val timeout = NativeAdconfigManager.getNativeBannerAdTimeout() * 1000L
                // The configured timeout is in seconds: 3 gives 3000 ms, while 0 or less gives
                // 6000 ms.
                val effectiveTimeout = if (timeout > 0L) timeout else 6000L // 未配置时默认 6s
                val loaded = loader.loadOverseaBannerAd(
                    adUnitId, 1, 1, effectiveTimeout, bannerAdvertisingRatioType
                )
                if (loaded.isNullOrEmpty()) {
                    LogUtil2.info(TAG, "preload failed: $adUnitId")
                } else {
                    // Only the first ad of the result is cached.
                    put(adUnitId, loaded[0])
                    LogUtil2.info(TAG, "preload success: $adUnitId")
                }
            } finally {
                deferred.complete(Unit)
                // The two-argument remove drops the entry only if it is still this deferred, so a
                // finishing older job keeps a newer preload's entry.
                inFlightJobs.remove(adUnitId, deferred)
            }
        }
    }

    /**
     * 等待预加载完成（带超时）
     */
    suspend fun awaitPreload(adUnitId: String, timeoutMs: Long): PictureTextExpressAd? {
        // With no job in flight, or after the timeout, get still runs and returns whatever is
        // cached.
        val deferred = inFlightJobs[adUnitId]
        if (deferred != null) {
            withTimeoutOrNull(timeoutMs) { deferred.await() }
        }
        return get(adUnitId)
    }

    // endregion 进程内预加载
}
